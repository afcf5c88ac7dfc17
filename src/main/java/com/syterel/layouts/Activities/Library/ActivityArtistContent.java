/*
 * Shows one artist's content as a two-tab pager of albums and songs. onCreate picks the layout,
 * themes its root, reads a track music id from the intent and sets up the pager. Each page gets a
 * fresh argument bundle whose scope comes from the artist-grouping setting. setFragmentsVisible
 * forwards visibility to the pages that accept it.
 */
package com.syterel.layouts.Activities.Library;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.library.adapter.FragmentPagerAdapterBase;
import app.library.list.AlbumListFragment;
import app.library.list.TrackListFragment;
import app.media.model.ArtistGrouping;
import app.media.model.ContentScope;
import settings.AppSettings;
import app.ui.fragment.VisibilityAwareFragment;
import app.ui.pager2.FabPagerActivity;
import app.ui.tabs.TabItem;
import graphics.BitmapUtils;
import logging.ErrorLogger;

import jalrevik.reel.tape.recorder.R;

public class ActivityArtistContent extends FabPagerActivity {

    /**
     * Stays -1 when the intent has no extras; becomes 0 when extras lack the key.
     */
    public long trackMusicId = -1;

    public static Bundle createArguments(ActivityArtistContent content) {
        Bundle bundle = new Bundle();
        bundle.putLong("com.syterel.library.KEY_TRACK_MUSIC_ID", content.trackMusicId);
        // The scope follows the grouping setting at the moment each page is created: BySongArtist
        // gives ContentByArtist, and any other value gives ContentByAlbumArtist. Pages built at
        // different times can get different scopes if the setting changes in between.
        bundle.putSerializable("com.syterel.library.KEY_PAGE_MODE",
                AppSettings.getArtistGrouping() == ArtistGrouping.BySongArtist
                        ? ContentScope.ContentByArtist
                        : ContentScope.ContentByAlbumArtist);
        return bundle;
    }

    @Override
    public final String getTag() {
        return "ActivityArtistContent";
    }

    @Override
    public final FragmentPagerAdapterBase createPagerAdapter() {
        return new ArtistPagesAdapter(this, getSupportFragmentManager());
    }

    @Override
    public final void setFragmentsVisible(boolean isVisible) {
        try {
            // Skips forwarding when the adapter is null or of another type; positions whose
            // fragment comes back null fail the inner instanceof test.
            if (pagerAdapter instanceof ArtistPagesAdapter) {
                ArtistPagesAdapter adapter = (ArtistPagesAdapter) pagerAdapter;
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
                R.layout.activity_library_content_tabbed :
                R.layout.activity_library_content_tabbed_l);
        try {
            // An exception while theming or reading extras is logged and skips setupPager.
            BitmapUtils.applyTheme(this, (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
            final Bundle args = getIntent().getExtras();
            if (args != null)
                trackMusicId = args.getLong("com.syterel.library.KEY_TRACK_MUSIC_ID");

            // Called after trackMusicId is set, so every page built from here on carries it.
            setupPager();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    public final class ArtistPagesAdapter extends FragmentPagerAdapterBase {

        public ArtistPagesAdapter(Context context, FragmentManager fragmentManager) {
            super(context, fragmentManager);
        }

        @Override
        public final void initItems() {
            // The tab order here must match the positions handled in getItem: 0 is albums and 1 is
            // songs.
            final Resources.Theme theme = getTheme();
            items.add(new TabItem(getResources().getString(R.string.page_albums),
                    BitmapUtils.getResourceId(R.attr.attrIconTabAlbums, theme)));
            items.add(new TabItem(getResources().getString(R.string.page_songs),
                    BitmapUtils.getResourceId(R.attr.attrIconTabSongs, theme)));
        }

        @Override
        public final Fragment getItem(int position) {
            try {
                // Any other position, or a failure while building a page, returns null.
                if (position == 0) {
                    final Fragment fragment = new AlbumListFragment();
                    fragment.setArguments(createArguments(ActivityArtistContent.this));
                    return fragment;
                } else if (position == 1) {
                    final Fragment fragment = new TrackListFragment();
                    fragment.setArguments(createArguments(ActivityArtistContent.this));
                    return fragment;
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
            return null;
        }
    }
}
