/*
 * Shows two linked notification checkboxes and keeps them and AppSettings consistent. u0 inflates
 * the page, registers this fragment as the change listener of both boxes and sets their initial
 * state. onPreferenceChange then enforces that controls can be on only while notifications are on.
 */
package settings;

import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;

import common.PreferenceFragmentBase;
import logging.ErrorLogger;
import jalrevik.reel.tape.recorder.R;
import settings.AppSettings;

public class NotificationsFragment extends PreferenceFragmentBase implements
        Preference.OnPreferenceChangeListener {
    public CheckBoxPreference chkNotificationControls;
    public CheckBoxPreference chkUseNotifications;

    @Override
    public final int getLayoutResId() {
        return R.layout.preference_fragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        boolean retValue = false;

        try {
            // The cast assumes a Boolean value; any other type throws, is logged and leaves the
            // change rejected.
            boolean checked = (boolean)newValue;
            String key = preference.getKey();

            if (key.equals("chk_use_notifications")) {
                AppSettings.setUseNotifications(checked);

                // Turning notifications off also clears controls, in storage and on screen.
                // Calling setChecked directly does not pass through this listener, so it does not
                // recurse.
                if (!checked) {
                    AppSettings.setNotificationControls(false);
                    chkNotificationControls.setChecked(false);
                }

                retValue = true;
            } else if (key.equals("chk_notification_controls")) {
                AppSettings.setNotificationControls(checked);

                // The reverse rule: enabling controls forces notifications on. For example,
                // ticking controls while notifications are off leaves both true.
                if (checked) {
                    AppSettings.setUseNotifications(true);
                    chkUseNotifications.setChecked(true);
                }

                retValue = true;
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }

        // True accepts the new checkbox state; false, for an unknown key or an error, rejects it.
        return retValue;
    }

    @Override
    public final void u0(Bundle savedInstanceState) {
        try {
            super.u0(savedInstanceState);

            addPreferencesFromResource(R.xml.pref_notifications);

            try {
                chkUseNotifications = (CheckBoxPreference)findPreference("chk_use_notifications");
                chkUseNotifications.setOnPreferenceChangeListener(this);

                chkNotificationControls = (CheckBoxPreference)findPreference(
						"chk_notification_controls");
                chkNotificationControls.setOnPreferenceChangeListener(this);
            } catch (Exception e) {
                ErrorLogger.log(e);
            }

            // Runs in its own try, so it is still attempted after a wiring failure. If a checkbox
            // is then null, this block logs the exception instead.
            try {
                // Below Android O the stored value is used, loaded on first access
                boolean useNotifications = true;
                // From API 26 the box is shown checked whatever is stored; below it, the stored
                // "UseNotifications" value, default true, is read once and cached.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    if (!AppSettings.useNotificationsLoaded) {
                        AppSettings.useNotifications = AppSettings.prefs.getBoolean("UseNotifications", true);
                        AppSettings.useNotificationsLoaded = true;
                    }
                    useNotifications = AppSettings.useNotifications;
                }
                chkUseNotifications.setChecked(useNotifications);
                chkNotificationControls.setChecked(AppSettings.isNotificationControlsEnabled());
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public final void w0() {
        super.w0();
    }
}
