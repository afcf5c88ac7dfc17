package settings;

import common.PreferenceFragmentBase;
import jalrevik.reel.tape.recorder.R;

/**
 * The appearance screen (ScreenId.Appearance): a preference list page. The code gives it no
 * preferences, so the settings root leaves its entry out (GeneralPreferenceFragment).
 */
public class BaseInfoFragment extends PreferenceFragmentBase {
    @Override
    public int getLayoutResId() {
        return R.layout.preference_fragment;
    }
}
