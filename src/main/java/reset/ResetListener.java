package reset;

import android.content.Context;

import app.dialog.ButtonDialog;
import app.settings.SettingsFragment;
import app.settings2.DisplaySettings;
import logging.ErrorLogger;
import settings.ActivityHost;

/**
 * Yes of the reset prompt on the settings root: the display settings go back to their defaults and
 * the player is refreshed to show them.
 */
public final class ResetListener implements ButtonDialog.ConfirmListener {
    public final SettingsFragment fragment;
    public final Context context;

    public ResetListener(SettingsFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void onConfirm() {
        try {
            DisplaySettings.resetDefaults();
            ActivityHost activityHost = com.google.android.gms.internal.ads.h_2.m(ActivityHost.class);
            if (activityHost != null) {
                activityHost.refreshPlayer();
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
