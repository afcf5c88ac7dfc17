/*
 * Builds the app info preference screen: u0 inflates pref_app_info, shows the installed version
 * name as a summary and makes this fragment the click listener of the service code entry, whose
 * click calls the subclass's showServiceCodeDialog. Both methods catch and log their exceptions.
 */
package settings;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.preference.Preference;

import common.PreferenceFragmentBase;
import jalrevik.reel.tape.recorder.R;
import logging.ErrorLogger;

/**
 * The app info screen: the version, and an entry that opens the service code prompt, which
 * subclasses supply.
 */
public abstract class BaseDialogFragment extends PreferenceFragmentBase implements
        Preference.OnPreferenceClickListener {

    public abstract void showServiceCodeDialog();

    @Override
    public int getLayoutResId() {
        return R.layout.preference_fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        try {
            // Only the service code entry is handled; any other key falls through to return false,
            // leaving the click unhandled.
            if ("btn_service_code".equals(preference.getKey())) {
                showServiceCodeDialog();
                return true;
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return false;
    }

    @Override
    public void u0(Bundle savedInstanceState) {
        try {
            super.u0(savedInstanceState);
            addPreferencesFromResource(R.xml.pref_app_info);
            // The version lookup has its own catch, so a failed lookup still lets the listener
            // below be registered.
            try {
                PackageInfo packageInfo = requireContext().getPackageManager().getPackageInfo(requireContext().getPackageName(), 0);
                findPreference("pref_version").setSummary(packageInfo.versionName);
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
            findPreference("btn_service_code").setOnPreferenceClickListener(this);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
