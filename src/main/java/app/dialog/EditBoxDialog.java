/*
 * Dialog fragment that asks the user for one line of text. newInstance packs title and message
 * resource ids, the starting value, the button set and a header icon attribute into a Bundle. v0
 * inflates the layout, wires the buttons and fills the views from the bundle in m, focusing the
 * field and requesting a visible soft keyboard. s0 keeps the context in a weak reference that
 * hideKeyboard and the empty-input toast use. The positive button hands trimmed text to
 * InputListener; either button then hides the keyboard and calls W0, and onDismiss notifies
 * DismissListener.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.AttrRes;
import androidx.lifecycle.d0_2;

import java.lang.ref.WeakReference;

import services.AdConfig;
import graphics.BitmapUtils;
import logging.ErrorLogger;
import jalrevik.reel.tape.recorder.R;
import ui.dialogs.DialogButtons;
import ui.theme.AppHelpers;
import common.Preconditions;

public class EditBoxDialog extends androidx.fragment.app.m_2 implements View.OnClickListener {
    public View rootView;
    public Button positiveButton;
    public EditText editText;
    public Button negativeButton;
    /**
     * Weak so the fragment does not keep the context alive; it is filled in s0, and both users
     * skip their work when it yields null.
     */
    public WeakReference<Context> contextRef;

    public InputListener listener;
    public DismissListener dismissListener;

    public static EditBoxDialog newInstance
            (int titleResId, int messageResId, String value, @AttrRes int headerIcon)
    {
        // Always OK plus Cancel; callers cannot choose another set here.
        DialogButtons buttons = DialogButtons.OkCancel;

        EditBoxDialog fragment = new EditBoxDialog();
        // The theme is applied only when an AdConfig comes back from h_2.m; otherwise Z0 is not
        // called.
        AdConfig instanceData = com.google.android.gms.internal.ads.h_2.m(AdConfig.class);
        if (instanceData != null)
            fragment.Z0(instanceData.getDialogTheme());

        Bundle args = new Bundle();
        args.putInt("title", titleResId);
        args.putInt("message", messageResId);
        args.putString("value", value);
        args.putSerializable("buttons", buttons);
        args.putInt("header_icon", headerIcon);

        fragment.T0(args);
        return fragment;
    }

    public final void hideKeyboard()
    {
        try {
            Context context = Preconditions.unwrap(contextRef);
            if (context != null) {
                InputMethodManager imm = (InputMethodManager)
                        context.getSystemService(Context.INPUT_METHOD_SERVICE);
                Window window = k0.getWindow();
                View view = window.getDecorView();
                // Uses the token of the decor view of k0's window; HIDE_NOT_ALWAYS keeps the
                // keyboard up if it was shown forced.
                imm.hideSoftInputFromWindow(view.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception ex) { ErrorLogger.log(ex); }
    }

    @Override
    public final void onClick(View v)
    {
        try {
            if (v.getId() != R.id.positive_button && v.getId() != R.id.negative_button)
                return;

            if (v.getId() == R.id.positive_button) {
                String s = editText.getText().toString();
                // Whitespace-only input counts as empty: a toast shows and the method returns
                // before hideKeyboard and W0, so the dialog stays open for another try.
                if (s.trim().isEmpty()) {
                    s = getResources().getString(R.string.msgbox_value_not_entered);

                    Context ctx = Preconditions.unwrap(contextRef);
                    if (ctx != null) {
                        Toast.makeText(ctx, s, Toast.LENGTH_SHORT).show();
                    }
                    return;
                }

                // The text is trimmed before delivery, so "  Rock  " arrives as "Rock". The
                // negative button skips this step and has no callback of its own.
                if (listener != null)
                    listener.onTextEntered(s.trim());
            }

            hideKeyboard();
            W0(false, false);
        } catch (Exception ex) { ErrorLogger.log(ex); }
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null)
            dismissListener.onDismiss();
        d0_2.m();
    }

    @Override
    public final void s0(Context context)
    {
        super.s0(context);
        try {
            contextRef = new WeakReference<>(context);
        } catch (Exception ex) { ErrorLogger.log(ex); }
    }

    @Override
    public final View v0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.dialog_edit_box, null);

        // Button lookups and wiring sit in their own try, so a failure here is logged and the
        // bundle handling below still runs.
        try {
            TextView txtTitle = rootView.findViewById(R.id.txt_title);
            TextView txtMessage = rootView.findViewById(R.id.txt_message);
            editText = rootView.findViewById(R.id.ed_value);
            positiveButton = rootView.findViewById(R.id.positive_button);
            positiveButton.setOnClickListener(this);
            negativeButton = rootView.findViewById(R.id.negative_button);
            negativeButton.setOnClickListener(this);
            AppHelpers.styleDialogButtons(negativeButton, positiveButton);
        }
        catch (Exception ex) { ErrorLogger.log(ex); }

        Bundle args = m;
        if (args != null) {
            // -1 marks a missing entry; the title and message views keep their layout text in that
            // case.
            int titleResId = args.getInt("title", -1);
            TextView txtTitle = rootView.findViewById(R.id.txt_title);
            if (titleResId != -1)
                txtTitle.setText(getResources().getString(titleResId));

            int messageResId = args.getInt("message", -1);
            TextView txtMessage = rootView.findViewById(R.id.txt_message);
            if (messageResId != -1)
                txtMessage.setText(getResources().getString(messageResId));

            String value = args.getString("value");
            editText = rootView.findViewById(R.id.ed_value);
            editText.setText(value);
            if (value != null)
                editText.setSelection(value.length());   // set cursor position at end of the text

            // Focus plus SOFT_INPUT_STATE_VISIBLE asks for the keyboard to appear as the dialog
            // opens, which is why both button paths call hideKeyboard.
            editText.requestFocus();
            Window window = k0.getWindow();
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

            // set button text
            DialogButtons buttons = (DialogButtons) args.getSerializable("buttons");
            int posId = R.string.msgbox_dialog_ok;
            int negId = -1;
            // Each button set picks positive and negative string ids, with -1 meaning no button.
            // Ok gives OK alone, YesNo gives Yes and No, ApplyCancel pairs Apply with the No
            // string, and a null or unknown set hides both.
            if (buttons == DialogButtons.Ok) {}
            else if (buttons == DialogButtons.OkCancel)
                negId = R.string.msgbox_dialog_cancel;
            else if (buttons == DialogButtons.YesNo) {
                posId = R.string.msgbox_dialog_yes;
                negId = R.string.msgbox_dialog_no;
            }
            else if (buttons == DialogButtons.ApplyCancel) {
                posId = R.string.msgbox_dialog_apply;
                negId = R.string.msgbox_dialog_no;
            }
            else if (buttons == DialogButtons.GotIt)
                posId = R.string.msgbox_dialog_got_it;
            else
                posId = -1;

            if (posId != -1)
                positiveButton.setText(getResources().getString(posId));
            if (negId != -1)
                negativeButton.setText(getResources().getString(negId));

            positiveButton.setVisibility((posId == -1) ? View.GONE : View.VISIBLE);
            negativeButton.setVisibility((negId == -1) ? View.GONE : View.VISIBLE);

            // An attribute id, resolved against the root view's theme so the icon follows the
            // dialog theme; -1 leaves the image view unchanged.
            int headerIcon = args.getInt("header_icon", -1);
            if (headerIcon != -1) {
                ImageView imageView = rootView.findViewById(R.id.image);
                imageView.setImageDrawable(BitmapUtils.resolveDrawable(headerIcon, rootView.getContext().getTheme()));
            }
        }
        return rootView;
    }

    public interface InputListener {
        void onTextEntered(String input);
    }

    public interface DismissListener {
        void onDismiss();
    }
}
