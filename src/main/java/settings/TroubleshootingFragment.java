/*
 * Shows one troubleshooting checkbox that links the VU display to the internal volume and stores
 * its state in TroubleshootingPrefs. u0 inflates the page, registers the change listener and sets
 * the box from the cached or stored value. onPreferenceChange writes the cache, its loaded flag
 * and the stored key together.
 */
package settings;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;

import common.PreferenceFragmentBase;
import logging.ErrorLogger;
import jalrevik.reel.tape.recorder.R;
import settings.TroubleshootingPrefs;

public class TroubleshootingFragment extends PreferenceFragmentBase implements Preference.OnPreferenceClickListener,
        Preference.OnPreferenceChangeListener {
    public CheckBoxPreference chkLinkVu;

    @Override
    public final int getLayoutResId() {
        return R.layout.preference_fragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        try {
            // A non-Boolean value throws; the exception is logged and the change rejected.
            boolean checked = (boolean)newValue;

            String key = preference.getKey();

            if (key.equals("chk_troubleshooting_link_vu")) {
                // Marking the value loaded keeps the lazy read in u0 from overwriting it with the
                // default later.
                TroubleshootingPrefs.linkVuToInternalVolume = checked;
                TroubleshootingPrefs.linkVuLoaded = true;
                SharedPreferences.Editor editor = TroubleshootingPrefs.prefs.edit();
                editor.putBoolean("LinkVUToInternalVolume", checked);
                editor.apply();

                return true;
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }

        return false;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // Clicks are not consumed.
        return false;
    }

    @Override
    public final void u0(Bundle savedInstanceState) {
        try {
            super.u0(savedInstanceState);

            addPreferencesFromResource(R.xml.pref_troubleshooting);

            try {
                chkLinkVu = (CheckBoxPreference)findPreference("chk_troubleshooting_link_vu");
                chkLinkVu.setOnPreferenceChangeListener(this);
            } catch (Exception e) {
                ErrorLogger.log(e);
            }

            try {
                // Loaded on first access; defaults to on from API level 31
                if (!TroubleshootingPrefs.linkVuLoaded) {
                    // Only the default depends on the device: with nothing stored, API 31 gives
                    // true and API 30 gives false. A stored value wins on any version.
                    TroubleshootingPrefs.linkVuToInternalVolume = TroubleshootingPrefs.prefs.getBoolean("LinkVUToInternalVolume", Build.VERSION.SDK_INT >= 31);
                    TroubleshootingPrefs.linkVuLoaded = true;
                }
                chkLinkVu.setChecked(TroubleshootingPrefs.linkVuToInternalVolume);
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
