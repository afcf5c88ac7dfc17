/*
 * Reuses the other-apps pager in its own layout. Its setupButtons hook records OtherAppsReviewed
 * in ImpressionPrefs and relabels the positive button as Close.
 */
package app.dialog;

import android.content.SharedPreferences;

import logging.ErrorLogger;
import settings.ImpressionPrefs;
import jalrevik.reel.tape.recorder.R;

public class TryOtherAppsNotificationDialog extends TryOtherAppsDialog{

    @Override
    public final int getLayoutId(){
        return R.layout.dialog_try_other_apps_notification;
    }

    @Override
    public final void setupButtons() {
        try {
            // Shown once: marks the other apps reviewed, so the prompt does not come again.
            SharedPreferences.Editor editor = ImpressionPrefs.prefs.edit();
            editor.putBoolean("OtherAppsReviewed", true);
            editor.apply();

            // The button keeps its click handling from the base dialog; only its label changes.
            positiveButton.setText(getString(R.string.action_close));
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
