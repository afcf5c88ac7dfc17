/*
 * Dialog whose back press first tells the owning HelpOverlayFragment's cancelListener, when one is
 * set, and then dismisses itself.
 */
package app.dialog2;

import android.app.Dialog;

import androidx.fragment.app.u_2;

import logging.ErrorLogger;

public final class HelpOverlayDialog extends Dialog {

    public final HelpOverlayFragment owner;

    public HelpOverlayDialog(HelpOverlayFragment owner, u_2 activity, int dialogTheme){
        super(activity, dialogTheme);
        this.owner = owner;
    }

    @Override
    public final void onBackPressed() {
        try {
            // The listener field is read on each back press, so a listener set after construction
            // is still called.
            if (owner.cancelListener != null)
                owner.cancelListener.onCancel();

            dismiss();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
