/*
 * Hosts the full library as a five-tab pager of artists, albums, songs, folders and genres, and
 * every page gets FullContent arguments. onCreate picks the layout, themes its root, reads a track
 * music id from the intent and then sets up the pager. Each adapter registers a listener on the
 * static artist-grouping event when it is built. onDestroy removes the current adapter's listener
 * before the base class tears down.
 */
package com.syterel.layouts.Activities.Library;

import app.library.list.AlbumListFragment;
import app.library.list.ArtistListFragment;
import app.library.list.FolderListFragment;
import app.library.list.GenreListFragment;
import app.library.list.TrackListFragment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.library.adapter.FragmentPagerAdapterBase;
import app.media.model.ArtistGrouping;
import app.media.model.ContentScope;
import app.playback.TabbedHost;
import settings.AppSettings;
import app.ui.pager2.AllContentGroupListener;
import app.ui.pager2.FabPagerActivity;
import app.ui.tabs.TabItem;
import graphics.BitmapUtils;
import logging.ErrorLogger;

import jalrevik.reel.tape.recorder.R;

public class ActivityAllContent extends FabPagerActivity implements TabbedHost {

    /**
     * Stays -1 when the intent has no extras; becomes 0 when extras lack the key, the
     * Bundle.getLong default.
     */
    public long trackMusicId = -1;

    /**
     * Builds a new Bundle on each call, so each page owns its arguments; the id is read from the
     * activity at call time.
     */
    public static Bundle createArguments(ActivityAllContent content) {
        Bundle bundle = new Bundle();
        bundle.putLong("com.syterel.library.KEY_TRACK_MUSIC_ID", content.trackMusicId);
        bundle.putSerializable("com.syterel.library.KEY_PAGE_MODE", ContentScope.FullContent);
        return bundle;
    }

    @Override
    public final String getTag() {
        return "ActivityAllContent";
    }

    @Override
    public final FragmentPagerAdapterBase createPagerAdapter() {
        return new AllContentPagesAdapter(this, getSupportFragmentManager());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppSettings.isStandardLayout() ?
                R.layout.activity_library_content_tabbed :
                R.layout.activity_library_content_tabbed_l);
        try {
            // Any exception while theming or reading extras is logged and skips setupPager.
            BitmapUtils.applyTheme(this, (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
            final Bundle args = getIntent().getExtras();
            if (args != null)
                trackMusicId = args.getLong("com.syterel.library.KEY_TRACK_MUSIC_ID");

            // trackMusicId is assigned first so that pages created by the pager carry it.
            setupPager();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public void onDestroy() {
        // Uses the same groupListener instance the adapter's constructor added, since removal goes
        // by that object; a null or other adapter type fails the test and nothing is removed.
        if (pagerAdapter instanceof AllContentPagesAdapter)
            AppSettings.artistGroupingChanged.removeListener(((AllContentPagesAdapter) pagerAdapter).groupListener);
        super.onDestroy();
    }

    public final class AllContentPagesAdapter extends FragmentPagerAdapterBase {

        /**
         * Kept in a field so that onDestroy can remove exactly this instance from
         * AppSettings.artistGroupingChanged.
         */
        private final AllContentGroupListener groupListener;

        public AllContentPagesAdapter(Context context, FragmentManager fragmentManager) {
            super(context, fragmentManager);
            // Each new adapter adds its own listener to this static settings event; the activity
            // removes it when destroyed.
            groupListener = new AllContentGroupListener(this);
            AppSettings.artistGroupingChanged.addListener(groupListener);
        }

        @Override
        public final void initItems() {
            final Resources.Theme theme = getTheme();
            // The artists tab icon is a fixed drawable chosen from the grouping setting when
            // initItems runs, not a theme attribute like the icons of the other tabs.
            items.add(new TabItem(getResources().getString(R.string.page_artists),
                    AppSettings.getArtistGrouping() == ArtistGrouping.BySongArtist
                            ? R.drawable.ic_group_by_song_artist
                            : R.drawable.ic_group_by_album_artist));
            items.add(new TabItem(getResources().getString(R.string.page_albums),
                    BitmapUtils.getResourceId(R.attr.attrIconTabAlbums, theme)));
            items.add(new TabItem(getResources().getString(R.string.page_songs),
                    BitmapUtils.getResourceId(R.attr.attrIconTabSongs, theme)));
            items.add(new TabItem(getResources().getString(R.string.page_folders),
                    BitmapUtils.getResourceId(R.attr.attrIconTabFolders, theme)));
            items.add(new TabItem(getResources().getString(R.string.page_genres),
                    BitmapUtils.getResourceId(R.attr.attrIconTabGenres, theme)));
        }

        @Override
        public final Fragment getItem(int position) {
            // Positions 0 to 4 follow the order of tabs added in initItems; a position outside
            // that range, or an exception while building a page, returns null.
            try {
                if (position == 0) {
                    final Fragment fragment = new ArtistListFragment();
                    fragment.setArguments(createArguments(ActivityAllContent.this));
                    return fragment;
                } else if (position == 1) {
                    final Fragment fragment = new AlbumListFragment();
                    fragment.setArguments(createArguments(ActivityAllContent.this));
                    return fragment;
                } else if (position == 2) {
                    final Fragment fragment = new TrackListFragment();
                    fragment.setArguments(createArguments(ActivityAllContent.this));
                    return fragment;
                } else if (position == 3) {
                    final Fragment fragment = new FolderListFragment();
                    fragment.setArguments(createArguments(ActivityAllContent.this));
                    return fragment;
                } else if (position == 4) {
                    final Fragment fragment = new GenreListFragment();
                    fragment.setArguments(createArguments(ActivityAllContent.this));
                    return fragment;
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
            return null;
        }
    }
}
