/*
 * Shows the legal information page and opens a document for each of its three entries through a
 * LicenseDialog instance. u0 inflates the page and makes this fragment the click listener of each
 * entry. onPreferenceClick picks the document source by key and hands it to openUrl with the
 * preference's context.
 */
package settings;

import android.content.Context;
import android.os.Bundle;
import android.preference.Preference;

import app.library.list.UuidRegisteredFragment;
import services.LicenseDialog;
import logging.ErrorLogger;
import jalrevik.reel.tape.recorder.R;

public abstract class LegalInfoFragment extends UuidRegisteredFragment implements
        Preference.OnPreferenceClickListener {
    @Override
    public final int getLayoutResId() {
        return R.layout.preference_fragment_general;
    }
	
	@Override
	public final boolean onPreferenceClick(Preference preference) {
		try {	
			final String key = preference.getKey();
			
			// All three keys are reported as handled even when no LicenseDialog is returned, so
			// the click is consumed without opening anything.
			if (key.equals("pref_privacy_policy") || key.equals("pref_terms_of_use") ||
                    key.equals("pref_third_party_licenses")) {
                LicenseDialog licenseDialog = com.google.android.gms.internal.ads.h_2.m(LicenseDialog.class);
                if (licenseDialog != null) {
                    String source = "";

                    final Context context = preference.getContext();

                    // Each of the three keys admitted above assigns its own source before openUrl
                    // is called. The privacy-policy branch uses a fixed address and calls
                    // normalizeLocale first.
                    if (key.equals("pref_terms_of_use")) {
                        source = licenseDialog.getTermsUrl();
                    } else if (key.equals("pref_privacy_policy")) {
                        licenseDialog.normalizeLocale();
                        source = "https://docs.example/privacy-policy";
                    } else if (key.equals("pref_third_party_licenses")) {
                        source = licenseDialog.getHelpUrl();
                    }

                    licenseDialog.openUrl(context, source);
                }

                return true;
            }
		} catch (Exception e) {
			ErrorLogger.log(e);
		}

        // Reached for any other key, or after an exception in the block above.
        return false;
	}

    @Override
    public final void u0(Bundle savedInstanceState) {
        try {
            super.u0(savedInstanceState);
            addPreferencesFromResource(R.xml.pref_legal_info);

            // The inner try logs a wiring failure on its own; entries after a missing key stay
            // without a listener.
            try {
                Preference button;

                button = findPreference("pref_terms_of_use");
                button.setOnPreferenceClickListener(this);

                button = findPreference("pref_privacy_policy");
                button.setOnPreferenceClickListener(this);

                button = findPreference("pref_third_party_licenses");
                button.setOnPreferenceClickListener(this);
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
