package common;

import android.view.View;

import androidx.fragment.app.Fragment;

import logging.ErrorLogger;

/**
 * A click listener whose kind says what the click does with its payload. Kind 1: the back button
 * of a library page (the payload fragment) goes back from its screen.
 */
public final class TaggedClickListener implements View.OnClickListener {

    public final int kind;
    public final Object payload;

    public TaggedClickListener(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        try {
            if (kind == 1 && payload instanceof Fragment) {
                ((Fragment) payload).requireActivity().onBackPressed();
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
