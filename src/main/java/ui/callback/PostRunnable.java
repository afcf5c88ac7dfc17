package ui.callback;

import android.view.View;

import app.library.SongInfoFragment;
import logging.ErrorLogger;

/**
 * Work posted to a view of the song sheet after its content changed. Kind 1: the sheet lays the
 * view out again for the new details.
 */
public final class PostRunnable implements Runnable {

    public final SongInfoFragment fragment;
    public final View view;
    public final int kind;

    public PostRunnable(SongInfoFragment fragment, View view, int kind) {
        this.fragment = fragment;
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void run() {
        try {
            if (kind == 1 && fragment.isAdded()) {
                view.requestLayout();
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
