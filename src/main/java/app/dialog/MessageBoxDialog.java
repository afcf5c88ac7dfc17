/*
 * Message box built on ButtonDialog: the factories resolve or accept title and message strings and
 * pack them with a button set and header icon attribute into a Bundle. v0 inflates the message
 * layout and runs bindViews so the button fields exist. It then fills in the text and labels and
 * shows or hides the buttons according to the button set, widening the positive button when it
 * stands alone. Clicks follow ButtonDialog, so callers set confirmListener or cancelListener
 * before showing it.
 */
package app.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;

import services.AdConfig;
import graphics.BitmapUtils;
import logging.ErrorLogger;
import jalrevik.reel.tape.recorder.R;
import ui.dialogs.DialogButtons;

public class MessageBoxDialog extends ButtonDialog
{
    public static MessageBoxDialog newInstanceFromResources
            (Context context, int titleResId, int messageResId,
             DialogButtons buttons, @AttrRes int headerIcon)
    {
        // Strings are resolved here with the caller's context, so the bundle holds text rather
        // than resource ids, unlike EditBoxDialog.
        Resources r = context.getResources();
        return MessageBoxDialog.newInstance(
                r.getString(titleResId), r.getString(messageResId), buttons, headerIcon);
    }

    public static MessageBoxDialog newInstance
            (String title, String message, DialogButtons buttons, @AttrRes int headerIcon)
    {
        MessageBoxDialog fragment = new MessageBoxDialog();
        // Z0 gets the theme only when h_2.m returns an AdConfig.
        AdConfig instanceData = com.google.android.gms.internal.ads.h_2.m(AdConfig.class);
        if (instanceData != null)
            fragment.Z0(instanceData.getDialogTheme());

        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        args.putSerializable("buttons", buttons);
        args.putInt("header_icon", headerIcon);

        fragment.T0(args);
        return fragment;
    }

    @Override
    public final void bindViews()
    {
        // The parent call assigns positiveButton and negativeButton, which v0 relies on when it
        // sets labels and visibility.
        super.bindViews();
        try {
            TextView txtTitle = rootView.findViewById(R.id.txt_title);
            TextView txtMessage = rootView.findViewById(R.id.txt_message);
        } catch (Exception ex) { ErrorLogger.log(ex); }
    }

    @Override
    public final View v0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.dialog_message_box, null);
        // Must run before the block below, which dereferences the button fields; any failure there
        // is logged and the partly filled view is still returned.
        bindViews();

        try {
            Bundle args = m;
            if (args != null) {
                String title = args.getString("title");
                TextView txtTitle = rootView.findViewById(R.id.txt_title);
                txtTitle.setText(title);

                String message = args.getString("message");
                TextView txtMessage = rootView.findViewById(R.id.txt_message);
                txtMessage.setText(message);

                // set button text
                DialogButtons buttons = (DialogButtons) args.getSerializable("buttons");
                int posId = R.string.msgbox_dialog_ok;
                int negId = -1;
                // Mapping to string ids, with -1 for no button: OkCancel gives OK and Cancel,
                // ApplyCancel gives Apply and Cancel, GotIt gives a lone Got it, and a null set
                // hides both.
                if (buttons == DialogButtons.Ok) {}
                else if (buttons == DialogButtons.OkCancel)
                    negId = R.string.msgbox_dialog_cancel;
                else if (buttons == DialogButtons.YesNo) {
                    posId = R.string.msgbox_dialog_yes;
                    negId = R.string.msgbox_dialog_no;
                }
                else if (buttons == DialogButtons.ApplyCancel) {
                    posId = R.string.msgbox_dialog_apply;
                    negId = R.string.msgbox_dialog_cancel;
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

                // With one button or none, the separator goes and the positive button takes the
                // whole row. For GotIt, negId stays -1, so Cancel is GONE and the positive weight
                // becomes 10.
                if (negId == -1) {
                    View v = rootView.findViewById(R.id.button_separator);
                    v.setVisibility(View.GONE);

                    // adjust the weight of the positive button to reflect layout
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)
                            positiveButton.getLayoutParams();
                    params.weight = 10;
                    // Setting the params back makes the layout pick up the new weight.
                    positiveButton.setLayoutParams(params);
                }

                int headerIcon = args.getInt("header_icon", -1);
                if (headerIcon != -1) {
                    ImageView imageView = rootView.findViewById(R.id.image);
                    imageView.setImageDrawable(BitmapUtils.resolveDrawable(headerIcon, rootView.getContext().getTheme()));
                }
            }
        } catch (Exception ex) { ErrorLogger.log(ex); }
        return rootView;
    }
}
