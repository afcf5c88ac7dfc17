package listeners;

import android.app.Activity;

import com.google.android.gms.internal.ads.h_2;

import app.dialog.ButtonDialog;
import logging.ErrorLogger;
import services.LicenseDialog;
import settings.ImpressionPrefs;

/**
 * Confirm handler of the prompt dialogs, picked by action: 4 is the rate-us prompt
 * (ReviewPromptActivity), which opens the app's store page and records that the user rated.
 */
public final class DialogListener implements ButtonDialog.ConfirmListener {
    public final int action;
    public final Activity activity;

    public DialogListener(int action, Activity activity) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        try {
            if (action == 4) {
                LicenseDialog links = h_2.m(LicenseDialog.class);
                if (links != null) {
                    links.rateApp(activity);
                }
                ImpressionPrefs.prefs.edit().putBoolean("Rated", true).apply();
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
