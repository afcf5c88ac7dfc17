/*
 * Shows one genre's content as a three-tab pager of artists, albums and songs, each page carrying
 * the track music id and the ContentByGenre scope. onCreate picks the layout, themes its root,
 * reads the id from the intent and sets up the pager. Each adapter adds a listener to the static
 * artist-grouping event when it is built. onDestroy removes the current adapter's listener before
 * calling the base class. setFragmentsVisible forwards visibility to the pages that accept it.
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
import app.library.list.ArtistListFragment;
import app.library.list.TrackListFragment;
import app.media.model.ArtistGrouping;
import app.media.model.ContentScope;
import settings.AppSettings;
import app.ui.fragment.VisibilityAwareFragment;
import app.ui.pager2.FabPagerActivity;
import app.ui.pager2.GenreGroupListener;
import app.ui.tabs.TabItem;
import graphics.BitmapUtils;
import logging.ErrorLogger;

import jalrevik.reel.tape.recorder.R;

public class ActivityGenreContent extends FabPagerActivity {

    /**
     * Stays -1 when the intent has no extras; becomes 0 when extras lack the key, as
     * Bundle.getLong defaults to 0.
     */
    public long trackMusicId = -1;

    /**
     * Reads trackMusicId at call time and returns a new Bundle on each call, so pages never share
     * one argument object.
     */
    public static Bundle createArguments(ActivityGenreContent content) {
        Bundle bundle = new Bundle();
        bundle.putLong("com.syterel.library.KEY_TRACK_MUSIC_ID", content.trackMusicId);
        bundle.putSerializable("com.syterel.library.KEY_PAGE_MODE", ContentScope.ContentByGenre);
        return bundle;
    }

    @Override
    public final String getTag() {
        return "ActivityGenreContent";
    }

    @Override
    public final FragmentPagerAdapterBase createPagerAdapter() {
        return new GenrePagesAdapter(this, getSupportFragmentManager());
    }

    @Override
    public final void setFragmentsVisible(boolean isVisible) {
        try {
            // A null or other adapter type forwards nothing; the first exception ends the loop and
            // is logged.
            if (pagerAdapter instanceof GenrePagesAdapter) {
                GenrePagesAdapter adapter = (GenrePagesAdapter) pagerAdapter;
                for (int i = 0; i < adapter.getCount(); i++) {
                    Fragment fragment = adapter.getRegisteredFragment(i);
                    if (fragment instanceof VisibilityAwareFragment)
                        ((VisibilityAwareFragment) fragment).setFragmentsVisible(isVisible);
                }
            }
        } catch (Exception e) {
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

            setupPager();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public void onDestroy() {
        // Removes the same listener instance the adapter's constructor added; if pagerAdapter is
        // null or of another type, nothing is removed.
        if (pagerAdapter instanceof GenrePagesAdapter)
            AppSettings.artistGroupingChanged.removeListener(((GenrePagesAdapter) pagerAdapter).groupListener);
        super.onDestroy();
    }

    public final class GenrePagesAdapter extends FragmentPagerAdapterBase {

        /**
         * Held in a field so that onDestroy can remove this exact listener from
         * AppSettings.artistGroupingChanged.
         */
        private final GenreGroupListener groupListener;

        public GenrePagesAdapter(Context context, FragmentManager fragmentManager) {
            super(context, fragmentManager);
            // Each new adapter adds its own listener to this static settings event; the activity
            // removes it when destroyed.
            groupListener = new GenreGroupListener(this);
            AppSettings.artistGroupingChanged.addListener(groupListener);
        }

        @Override
        public final void initItems() {
            final Resources.Theme theme = getTheme();
            // The artists icon is a fixed drawable picked from the grouping setting when initItems
            // runs, unlike the theme-attribute icons of the other tabs.
            items.add(new TabItem(getResources().getString(R.string.page_artists),
                    AppSettings.getArtistGrouping() == ArtistGrouping.BySongArtist
                            ? R.drawable.ic_group_by_song_artist
                            : R.drawable.ic_group_by_album_artist));
            items.add(new TabItem(getResources().getString(R.string.page_albums),
                    BitmapUtils.getResourceId(R.attr.attrIconTabAlbums, theme)));
            items.add(new TabItem(getResources().getString(R.string.page_songs),
                    BitmapUtils.getResourceId(R.attr.attrIconTabSongs, theme)));
        }

        @Override
        public final Fragment getItem(int position) {
            // Positions follow the tab order from initItems: 0 is artists, 1 is albums and 2 is
            // songs; any other position, or a failure while building a page, returns null.
            try {
                if (position == 0) {
                    final Fragment artistsPage = new ArtistListFragment();
                    artistsPage.setArguments(createArguments(ActivityGenreContent.this));
                    return artistsPage;
                } else if (position == 1) {
                    final Fragment albumsPage = new AlbumListFragment();
                    albumsPage.setArguments(createArguments(ActivityGenreContent.this));
                    return albumsPage;
                } else if (position == 2) {
                    final Fragment songsPage = new TrackListFragment();
                    songsPage.setArguments(createArguments(ActivityGenreContent.this));
                    return songsPage;
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
            return null;
        }
    }
}
