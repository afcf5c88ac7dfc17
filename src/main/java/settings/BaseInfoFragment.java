package settings;

import common.PreferenceFragmentBase;
import jalrevik.reel.tape.recorder.R;

/**
 * The appearance screen (ScreenId.Appearance): a preference list page.
 */
public class BaseInfoFragment extends PreferenceFragmentBase {
    @Override
    public int getLayoutResId() {
        return R.layout.preference_fragment;
    }
}
