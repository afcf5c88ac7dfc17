/*
 * Base dialog fragment that inflates a layout, finds its positive and negative buttons and routes
 * their clicks to two optional callbacks. v0 inflates the view and then calls bindViews, which
 * wires both buttons to this object's onClick. Subclasses replace v0 with another layout or extra
 * setup but keep that order, because bindViews reads rootView. After a callback runs, onClick
 * calls W0(false, false).
 */
package app.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.lifecycle.d0_2;

import logging.ErrorLogger;
import jalrevik.reel.tape.recorder.R;
import ui.theme.AppHelpers;

public class ButtonDialog extends androidx.fragment.app.m_2 implements View.OnClickListener
{
    public View rootView;
    public Button positiveButton;
    public Button negativeButton;
    public ConfirmListener confirmListener;
    public CancelListener cancelListener;

    /**
     * Needs rootView already inflated. A layout lacking either button leaves that field null and
     * unwired, and any exception is logged instead of thrown.
     */
    public void bindViews()
    {
        try {
            positiveButton = rootView.findViewById(R.id.positive_button);
            if (positiveButton != null)
                positiveButton.setOnClickListener(this);

            negativeButton = rootView.findViewById(R.id.negative_button);
            if (negativeButton != null)
                negativeButton.setOnClickListener(this);

            AppHelpers.styleDialogButtons(negativeButton, positiveButton);
        }
        catch (Exception ex) { ErrorLogger.log(ex); }
    }

    @Override
    public void onClick(View v)
    {
        try {
            // Clicks from views other than the two buttons return early, so W0 is reached only for
            // them, whether or not a listener is set.
            if (v.getId() == R.id.positive_button) {
                if (confirmListener != null)
                    confirmListener.onConfirm();
            }
            else if (v.getId() == R.id.negative_button) {
                if (cancelListener != null)
                    cancelListener.onCancel();
            }
            else
                return;
            W0(false, false);
        } catch (Exception ex) { ErrorLogger.log(ex); }
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        d0_2.m();
    }

    @Override
    public View v0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.dialog_message_box, null);
        bindViews();
        return rootView;
    }

    public interface ConfirmListener {
        void onConfirm();
    }

    public interface CancelListener {
        void onCancel();
    }
}
