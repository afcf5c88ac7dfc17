/*
 * Shows the playback preferences and keeps the rewind and rewind-sound-effects checkboxes in step
 * with DisplaySettings' static fields and stored preferences. u0 finds both checkboxes, registers
 * this fragment as their change listener and loads their current state. onPreferenceChange writes
 * each toggle to both the static field and SharedPreferences, and passes every other preference to
 * the base class.
 */
package app.settings;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.TwoStatePreference;

import app.settings2.DisplaySettings;
import settings.PlaybackFragment;

import logging.ErrorLogger;

import jalrevik.reel.tape.recorder.R;

public class PlaybackPreferenceFragment extends PlaybackFragment {
    public CheckBoxPreference rewindCheck;
    public CheckBoxPreference rewindSoundCheck;

    @Override
    public final int getPreferencesXml() {
        return R.xml.pref_playback;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        try {
            // A non-Boolean value throws here. The exception is logged and the change falls
            // through to the base class.
            boolean booleanValue = ((Boolean) obj).booleanValue();
            String key = preference.getKey();
            if (key.equals("chk_rewind")) {
                DisplaySettings.rewind = booleanValue;
                // Marking the value loaded stops later reads from going back to SharedPreferences,
                // so the in-memory and stored values must be written together.
                DisplaySettings.rewindLoaded = true;
                SharedPreferences.Editor edit = DisplaySettings.prefs.edit();
                edit.putBoolean("Rewind", booleanValue);
                // apply writes asynchronously, but the static field already holds the new value,
                // so readers see it at once.
                edit.apply();
                return true;
            } else if (key.equals("chk_rewind_sound_fx")) {
                DisplaySettings.rewindSoundFx = booleanValue;
                DisplaySettings.rewindSoundFxLoaded = true;
                SharedPreferences.Editor edit2 = DisplaySettings.prefs.edit();
                edit2.putBoolean("RewindSoundFX", booleanValue);
                edit2.apply();
                return true;
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return super.onPreferenceChange(preference, obj);
    }

    @Override
    public final void u0(Bundle bundle) {
        boolean z;
        try {
            super.u0(bundle);
            // Lookup and value loading sit in separate try blocks, so the value step still runs
            // after a failed lookup.
            try {
                this.rewindCheck = (CheckBoxPreference) findPreference("chk_rewind");
                this.rewindCheck.setOnPreferenceChangeListener(this);
                this.rewindSoundCheck = (CheckBoxPreference) findPreference("chk_rewind_sound_fx");
                this.rewindSoundCheck.setOnPreferenceChangeListener(this);
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
            try {
                this.rewindCheck.setChecked(DisplaySettings.isRewind());
                TwoStatePreference twoStatePreference = this.rewindSoundCheck;
                // The sound-effects value is loaded lazily and defaults to true when nothing has
                // been stored.
                if (!DisplaySettings.rewindSoundFxLoaded) {
                    DisplaySettings.rewindSoundFx = DisplaySettings.prefs.getBoolean("RewindSoundFX", true);
                    DisplaySettings.rewindSoundFxLoaded = true;
                }
                if (DisplaySettings.rewindSoundFx) {
                    z = true;
                } else {
                    z = false;
                }
                twoStatePreference.setChecked(z);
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
