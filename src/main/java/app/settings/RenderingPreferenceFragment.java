/*
 * Shows the rendering preferences, where the animation-quality and texture-quality buttons each
 * open an EnumChoiceDialog. u0 loads the preference XML and registers this fragment as click
 * listener for both buttons. onPreferenceClick builds the dialog from the matching title and entry
 * arrays and the current DisplaySettings value, then attaches a listener for the selection.
 */
package app.settings;

import android.os.Bundle;
import android.preference.Preference;

import androidx.appcompat.widget.z_2;

import app.dialog.EnumChoiceDialog;
import app.settings2.DisplaySettings;
import common.PreferenceFragmentBase;
import format.LogFormatter;

import logging.ErrorLogger;

import jalrevik.reel.tape.recorder.R;

public class RenderingPreferenceFragment extends PreferenceFragmentBase implements Preference.OnPreferenceClickListener {
    public static final int defaultLayout = 0;

    @Override
    public final int getLayoutResId() {
        return R.layout.preference_fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        EnumChoiceDialog newInstance;
        try {
            String key = preference.getKey();
            // Returns true only for the two known buttons. Other keys, or any exception, return
            // false, which leaves the click unhandled.
            if (key.equals("btn_animation_quality")) {
                preference.getContext();
                newInstance = EnumChoiceDialog.newInstance(requireContext(), R.string.pref_animation_quality, R.array.pref_animation_quality_entries, DisplaySettings.getAnimationQuality(), R.attr.attrIconSettings);
                newInstance.itemSelectListener = new LogFormatter();
                newInstance.b1(a0(), "chooseAnimationQuality");
            } else if (key.equals("btn_texture_quality")) {
                preference.getContext();
                newInstance = EnumChoiceDialog.newInstance(requireContext(), R.string.pref_texture_quality, R.array.pref_texture_quality_entries, DisplaySettings.getTextureQuality(), R.attr.attrIconSettings);
                newInstance.itemSelectListener = new z_2();
                newInstance.b1(a0(), "chooseTextureQuality");
            } else {
                return false;
            }
            return true;
        } catch (Exception e) {
            ErrorLogger.log(e);
            return false;
        }
    }

    @Override
    public final void u0(Bundle bundle) {
        try {
            super.u0(bundle);
            addPreferencesFromResource(R.xml.pref_rendering);
            try {
                // findPreference returns null for a missing key. The resulting exception is logged
                // here, so the rest of the screen still loads.
                findPreference("btn_animation_quality").setOnPreferenceClickListener(this);
                findPreference("btn_texture_quality").setOnPreferenceClickListener(this);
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
