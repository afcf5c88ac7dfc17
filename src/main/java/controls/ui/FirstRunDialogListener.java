/*
 * Confirm handler for the first-run align-controls dialog. It sets the shared
 * AlignControlsFragment.showPlaylistTip flag, which the player's C0 reads to post the tip, then
 * navigates when a Navigator is available. Failures are logged.
 */
package controls.ui;

import com.google.android.gms.internal.ads.h_2;

import app.dialog.AlignControlsFragment;
import app.dialog.ButtonDialog;
import logging.ErrorLogger;
import navigation.Navigator;

public final class FirstRunDialogListener implements ButtonDialog.ConfirmListener {
    public final PlayerFragment2 fragment;
    public FirstRunDialogListener(PlayerFragment fragment) { this.fragment = fragment; }
    @Override
    public void onConfirm() {
        try {
            // Set first, so the flag stays set even if navigation throws.
            AlignControlsFragment.showPlaylistTip = true;
            Navigator navigator = h_2.m(Navigator.class);
            if (navigator != null) {
                navigator.navigate(null);
            }
        } catch (Exception exc) {
            ErrorLogger.logException(exc);
        }
    }
}
