/*
 * Shows a TrackListFragment scoped to ContentByAlbum in a single-tab pager. onCreate picks the
 * layout, themes its root, reads a track music id from the launching intent, then builds the pager
 * and selects its only page. Every page takes its arguments from createArguments, so the id read
 * in onCreate is the one the page receives. setFragmentsVisible passes visibility changes down to
 * the pages that accept them.
 */
package com.syterel.layouts.Activities.Library;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.library.adapter.FragmentPagerAdapterBase;
import app.library.list.TrackListFragment;
import app.media.model.ContentScope;
import settings.AppSettings;
import app.ui.fragment.VisibilityAwareFragment;
import app.ui.pager2.FabPagerActivity;
import app.ui.tabs.TabItem;
import graphics.BitmapUtils;
import logging.ErrorLogger;

import jalrevik.reel.tape.recorder.R;

public class ActivityAlbumContent extends FabPagerActivity {
    public static final int DEFAULT_PAGE = 0;
    /**
     * Stays -1 only when the intent has no extras; extras that lack the key give 0, as
     * Bundle.getLong does for a missing key.
     */
    public long trackMusicId = -1;

    @Override
    public final String getTag() {
        return "ActivityAlbumContent";
    }

    @Override
    public final FragmentPagerAdapterBase createPagerAdapter() {
        return new AlbumPagesAdapter(this, getSupportFragmentManager());
    }

    @Override
    public final void setFragmentsVisible(boolean isVisible) {
        try {
            // A null or different adapter fails the instanceof test, so nothing is forwarded; if
            // getRegisteredFragment returns null for a position, the inner instanceof test skips
            // it.
            if (pagerAdapter instanceof AlbumPagesAdapter) {
                AlbumPagesAdapter adapter = (AlbumPagesAdapter) pagerAdapter;
                for (int i = 0; i < adapter.getCount(); i++) {
                    Fragment fragment = adapter.getRegisteredFragment(i);
                    if (fragment instanceof VisibilityAwareFragment)
                        ((VisibilityAwareFragment) fragment).setFragmentsVisible(isVisible);
                }
            }
        } catch (Exception e) {
            // The first exception ends the loop, so later pages are not updated; it is logged, not
            // rethrown.
            ErrorLogger.log(e);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppSettings.isStandardLayout() ?
                R.layout.activity_library_content_single :
                R.layout.activity_library_content_single_l);
        try {
            // Themes the first child of the content frame, which is the root of the layout just
            // set; any exception here or below is only logged and skips setupPager.
            BitmapUtils.applyTheme(this, (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
            final Bundle args = getIntent().getExtras();
            if (args != null)
                trackMusicId = args.getLong("com.syterel.library.KEY_TRACK_MUSIC_ID");

            // The id is read before the pager is set up because createArguments reads the field at
            // the moment each page is built.
            setupPager();
            pager.setCurrentItem(DEFAULT_PAGE);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    public final class AlbumPagesAdapter extends FragmentPagerAdapterBase {

        public AlbumPagesAdapter(Context context, FragmentManager fragmentManager) {
            super(context, fragmentManager);
        }

        @Override
        public final void initItems() {
            items.add(new TabItem(getResources().getString(R.string.page_songs),
                    BitmapUtils.getResourceId(R.attr.attrIconTabSongs, getTheme())));
        }

        @Override
        public final Fragment getItem(int position) {
            // Only position 0 exists; any other position, or a failure while building the page,
            // returns null.
            if (position == 0) {
                try {
                    final Fragment songsPage = new TrackListFragment();
                    songsPage.setArguments(createArguments(ContentScope.ContentByAlbum));
                    return songsPage;
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }
            return null;
        }
    }

    private Bundle createArguments(ContentScope mode) {
        Bundle bundle = new Bundle();
        bundle.putLong("com.syterel.library.KEY_TRACK_MUSIC_ID", trackMusicId);
        bundle.putSerializable("com.syterel.library.KEY_PAGE_MODE", mode);
        return bundle;
    }
}
