package app.reel;

import com.google.android.gms.internal.ads.u_2;

import app.playlist.PlaylistSelectionListFragment;
import jalrevik.reel.tape.recorder.R;
import logging.ErrorLogger;
import ui.theme.AppHelpers;

/**
 * The playlist page of the main pager (page 0, or 2 in the tablet layout): the session's tracks.
 */
public final class ReelService extends PlaylistSelectionListFragment {
    @Override
    public String getTitle() {
        return "Playlist";
    }

    @Override
    public void refreshData() {
        loadTracks(false);
    }

    /** The add menu's pick opens the music library. */
    @Override
    public u_2 getDataSource() {
        return new u_2();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.page_playlist;
    }

    /** Back goes to the player page. */
    @Override
    public void onBackClicked() {
        try {
            if (AppHelpers.getShowcaseActivity() != null) {
                AppHelpers.getShowcaseActivity().pagerHelper.b(1);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
