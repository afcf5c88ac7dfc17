/*
 * Help dialog for the audio permission. It inflates dialog_audio_permission_help and makes links
 * inside its message text respond to taps.
 */
package app.dialog2;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.dialog.ButtonDialog;
import logging.ErrorLogger;
import jalrevik.reel.tape.recorder.R;

public class AudioPermissionHelpFragment extends ButtonDialog {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is assigned before bindViews, which reads it.
        rootView = inflater.inflate(R.layout.dialog_audio_permission_help, null);
        bindViews();
        return rootView;
    }

    @Override
    public final void bindViews(){
        super.bindViews();

        try {
            final TextView txtMessage = (TextView) rootView.findViewById(R.id.txt_message);
            // With LinkMovementMethod, link spans in the message text receive taps instead of only
            // being displayed.
            txtMessage.setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
