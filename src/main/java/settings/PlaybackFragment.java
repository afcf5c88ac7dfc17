/*
 * Shows the auto-pause and auto-play checkboxes, loads their state from AppSettings and writes
 * each change back. u0 inflates the XML returned by getPreferencesXml and wires both boxes to
 * onPreferenceChange. That method updates the cached value, its loaded flag and the stored
 * preference together.
 */
package settings;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;

import common.PreferenceFragmentBase;
import logging.ErrorLogger;
import jalrevik.reel.tape.recorder.R;
import settings.AppSettings;

public class PlaybackFragment extends PreferenceFragmentBase implements Preference.OnPreferenceClickListener,
        Preference.OnPreferenceChangeListener {
    public CheckBoxPreference chkAutoPause, chkAutoPlay;

    @Override
    public final int getLayoutResId() {
        return R.layout.preference_fragment;
    }
	
    /**
     * Public and not final, so a subclass can supply a different preference XML; u0 inflates
     * whatever this returns.
     */
    public int getPreferencesXml() {
        return R.xml.pref_playback;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        try {
            boolean checked = (boolean)newValue;

            String key = preference.getKey();

            if (key.equals("chk_auto_pause")) {
                // The cache, its loaded flag and the "AutoPause" key are written together so they
                // agree. apply() stores the value asynchronously.
                AppSettings.autoPause = checked;
                AppSettings.autoPauseLoaded = true;
                SharedPreferences.Editor editor = AppSettings.prefs.edit();
                editor.putBoolean("AutoPause", checked);
                editor.apply();

                return true;
            } else if (key.equals("chk_auto_play")) {
                AppSettings.autoPlay = checked;
                AppSettings.autoPlayLoaded = true;
                SharedPreferences.Editor editor = AppSettings.prefs.edit();
                editor.putBoolean("AutoPlay", checked);
                editor.apply();

                return true;
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }

        // Unknown keys, and values that fail the Boolean cast, reject the change.
        return false;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // No click is consumed here; clicks fall through to the default preference behavior.
        return false;
    }

    @Override
    public void u0(Bundle savedInstanceState) {
        try {
            super.u0(savedInstanceState);
			
			addPreferencesFromResource(getPreferencesXml());

            try {
                chkAutoPause = (CheckBoxPreference)findPreference("chk_auto_pause");
                chkAutoPause.setOnPreferenceChangeListener(this);

                chkAutoPlay = (CheckBoxPreference)findPreference("chk_auto_play");
                chkAutoPlay.setOnPreferenceChangeListener(this);
            } catch (Exception e) {
                ErrorLogger.log(e);
            }

            // Runs even after a wiring failure, and logs its own NullPointerException if a
            // checkbox was not found.
            try {
                chkAutoPause.setChecked(AppSettings.getAutoPause());
                chkAutoPlay.setChecked(AppSettings.getAutoPlay());
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
    }

    @Override
    public void w0() {
        super.w0();
    }
}
