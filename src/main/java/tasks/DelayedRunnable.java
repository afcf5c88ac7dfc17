package tasks;

import android.view.View;

import controls.ui.PlayerFragment2;
import logging.ErrorLogger;

/**
 * A posted step of the player page; action 2 takes the swipe-up hint away once the song sheet was
 * opened.
 */
public final class DelayedRunnable implements Runnable {
    public final int action;
    public final PlayerFragment2 fragment;

    public DelayedRunnable(int action, PlayerFragment2 fragment) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            if (action == 2 && fragment.notificationLayout != null) {
                fragment.notificationLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
