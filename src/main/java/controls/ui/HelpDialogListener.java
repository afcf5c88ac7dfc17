/*
 * Confirm listener for the help overlay that takes no action when confirmed.
 */
package controls.ui;

import app.dialog.ButtonDialog;

public final class HelpDialogListener implements ButtonDialog.ConfirmListener {
    @Override
    public void onConfirm() {
    }
}
