/*
 * Dialog explaining the audio permission, built on ButtonDialog with the dialog_audio_permission
 * layout. onCreateView inflates the layout into rootView and then calls bindViews, which adds this
 * class as click listener on a text and an image. A click on either opens
 * AudioPermissionHelpFragment, styled from AdConfig when one is available. Every click is then
 * passed on to ButtonDialog.onClick.
 */
package app.dialog2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.google.android.gms.internal.ads.h_2;

import services.AdConfig;
import app.dialog.ButtonDialog;
import logging.ErrorLogger;
import jalrevik.reel.tape.recorder.R;

public class AudioPermissionFragment extends ButtonDialog {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView must be assigned before bindViews runs, because bindViews looks up its children
        // through it.
        rootView = inflater.inflate(R.layout.dialog_audio_permission, null);
        bindViews();
        return rootView;
    }

    @Override
    public final void bindViews(){
        // The base bindViews runs first so its own bindings exist before the two help views are
        // added.
        super.bindViews();

        try {
            final View txtToKnowMore = rootView.findViewById(R.id.txt_to_know_more);
            txtToKnowMore.setOnClickListener(this);

            final View imgToKnowMore = rootView.findViewById(R.id.image_to_know_more);
            imgToKnowMore.setOnClickListener(this);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public final void onClick(View v) {
        try {
            final int id = v.getId();

            // The text and the image share one action, so either one opens the same help dialog.
            if (id == R.id.txt_to_know_more || id == R.id.image_to_know_more)
            {
                try {
                    // Use instance of fragment dialog
                    DialogFragment dialogFragment = new AudioPermissionHelpFragment();

                    // When the h_2.m lookup yields null, the help dialog is shown with its default
                    // style.
                    AdConfig config = h_2.m(AdConfig.class);
                    if (config != null)
                        dialogFragment.setStyle(DialogFragment.STYLE_NORMAL, config.getDialogTheme());

                    // The class's simple name is the fragment tag.
                    dialogFragment.show(a0(), AudioPermissionHelpFragment.class.getSimpleName());
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        // This runs after the help dialog is shown and after either catch block, so the base class
        // handles every click, including the two help views.
        super.onClick(v);
    }
}
