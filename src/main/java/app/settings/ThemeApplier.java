/*
 * Applies a theme chosen by list position. It maps the index to a theme value, stores and persists
 * that value, updates the app theme resource and asks the activity host to recreate the activity.
 */
package app.settings;

import android.content.SharedPreferences;

import app.settings2.DisplaySettings;

import codec.AlignmentCodec;

import com.google.android.gms.internal.ads.h_2;

import settings.AppSettings;

import logging.ErrorLogger;

import settings.ActivityHost;

public final class ThemeApplier {

    public final SettingsFragment settings;
    public final int index;

    public ThemeApplier(SettingsFragment settingsFragment, int i) {
        this.settings = settingsFragment;
        this.index = i;
    }

    public final void apply() {
        int i = SettingsFragment.initialPage;
        SettingsFragment settingsFragment = this.settings;
        settingsFragment.getClass();
        int themeIndex = this.index;
        // Negative indexes, and those at or beyond the length of AlignmentCodec.values(5), are
        // ignored without any change.
        if (themeIndex >= 0) {
            try {
                if (themeIndex < AlignmentCodec.values(5).length) {
                    int intValue = AlignmentCodec.values(5)[themeIndex];
                    DisplaySettings.theme = intValue;
                    // Setting the loaded flag keeps later reads from reloading the old value from
                    // SharedPreferences.
                    DisplaySettings.themeLoaded = true;
                    SharedPreferences.Editor edit = DisplaySettings.prefs.edit();
                    // The preference stores the encoded form, not the raw theme value.
                    edit.putInt("Theme", AlignmentCodec.encode(intValue));
                    edit.apply();
                    AppSettings.setThemeResource(DisplaySettings.getThemeResource(intValue));
                    ActivityHost activityHost = h_2.m(ActivityHost.class);
                    if (activityHost != null) {
                        activityHost.recreateActivity(null);
                    }
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
    }
}
