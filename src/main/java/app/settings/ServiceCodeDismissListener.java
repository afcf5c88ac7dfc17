/*
 * When the service code dialog closes, schedules ShowcaseRestartRunnable 250 ms later on a Handler
 * bound to the calling thread's looper.
 */
package app.settings;

import android.os.Handler;

import app.dialog.EditBoxDialog;

import logging.ErrorLogger;

public final class ServiceCodeDismissListener implements EditBoxDialog.DismissListener {
    @Override
    public final void onDismiss() {
        try {
            new Handler().postDelayed(new ShowcaseRestartRunnable(), 250);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
