/*
 * Delayed task posted by C0 that shows the playlist tip anchored at the next button, using the
 * gravity from AppSettings, then clears the shared flag.
 */
package controls.ui;

import app.dialog.AlignControlsFragment;
import tips.TipPopup;
import jalrevik.reel.tape.recorder.R;
import settings.AppSettings;
import logging.ErrorLogger;

public final class PlaylistTipRunnable implements Runnable {
    public final PlayerFragment2 fragment;
    public PlaylistTipRunnable(PlayerFragment2 fragment) { this.fragment = fragment; }
    @Override
    public void run() {
        try {
            // Re-checked because the flag may be cleared before this runs, for instance by an
            // earlier post.
            if (AlignControlsFragment.showPlaylistTip) {
                try {
                    TipPopup popup = new TipPopup(fragment.requireContext(), R.string.msgbox_align_playlist_here, R.attr.attrIconPlaylist);
                    popup.show(fragment.nextButton, AppSettings.getTipGravity());
                } catch (Exception exc) {
                    ErrorLogger.logException(exc);
                }
                // Cleared even when the popup fails, so the tip is not retried.
                AlignControlsFragment.showPlaylistTip = false;
            }
        } catch (Exception exc) {
            ErrorLogger.logException(exc);
        }
    }
}
