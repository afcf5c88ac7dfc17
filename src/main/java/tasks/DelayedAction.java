/*
 * Runs one posted step of the main activity's start. Action 1 clears ShowcaseActivity.enabled,
 * which is the value the splash keep-on-screen condition returns, so the splash can go; any other
 * action does nothing.
 */
package tasks;

import com.syterel.jalrevik.Activities.ShowcaseActivity;

import logging.ErrorLogger;

/**
 * A posted step of the main activity's start; action 1 ends the splash.
 */
public final class DelayedAction implements Runnable {
    public final int action;
    public final ShowcaseActivity activity;

    public DelayedAction(int action, ShowcaseActivity activity) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            if (action == 1) {
                // Once this is false, SplashExitCondition.shouldKeepOnScreen returns false.
                activity.enabled = false;
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
