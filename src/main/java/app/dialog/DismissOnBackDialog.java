/*
 * A dialog that, when back is pressed, calls the fragment's cancel listener if one is set and then
 * dismisses itself.
 */
package app.dialog;

import android.app.Dialog;

import androidx.fragment.app.u_2;

import logging.ErrorLogger;

public final class DismissOnBackDialog extends Dialog {

    public final AgreementFragment fragment;

    public DismissOnBackDialog(AgreementFragment fragment, u_2 context, int themeResId) {
        super(context, themeResId);
        this.fragment = fragment;
    }

    @Override
    public final void onBackPressed() {
        try {
            if(fragment.cancelListener != null) {
                fragment.cancelListener.onCancel();
            }
            // If onCancel throws, dismiss is skipped and the error is only logged.
            dismiss();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
