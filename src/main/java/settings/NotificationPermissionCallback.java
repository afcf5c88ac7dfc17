package settings;

import android.content.SharedPreferences;

import androidx.activity.result.ActivityResultCallback;

import logging.ErrorLogger;

/**
 * Result of the POST_NOTIFICATIONS request made by the settings root: a grant is remembered
 * ("PostNotificationPermissionGranted") and the system notification page of the app opens.
 */
public final class NotificationPermissionCallback implements ActivityResultCallback<Boolean> {
    public final GeneralPreferenceFragment fragment;

    public NotificationPermissionCallback(GeneralPreferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActivityResult(Boolean granted) {
        try {
            if (granted != null && granted) {
                SharedPreferences.Editor editor = AppSettings.prefs.edit();
                editor.putBoolean("PostNotificationPermissionGranted", true);
                editor.apply();
                fragment.openAppNotificationSettings(fragment.requireContext());
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
