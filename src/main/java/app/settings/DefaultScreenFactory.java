/*
 * Creates the settings screen fragment for a ScreenId by its ordinal, 0 through 6; any other
 * ordinal yields null.
 */
package app.settings;

import common.PreferenceFragmentBase;
import screens.ScreenId;
import settings.ScreenFactory;

public final class DefaultScreenFactory implements ScreenFactory {
    @Override
    public final void dispose() {
    }

    @Override
    public final PreferenceFragmentBase createScreen(ScreenId screenId) {
        // The mapping goes by ordinal, so reordering or inserting ScreenId constants changes which
        // fragment each screen gets.
        switch (screenId.ordinal()) {
            case 0:
                return new PlaybackPreferenceFragment();
            case 1:
                return new RenderingPreferenceFragment();
            case 2:
                return new ListFragment();
            case 3:
                return new InfoDialogFragment();
            case 4:
                return new ServiceCodeFragment();
            case 5:
                return new TutorialFragment();
            case 6:
                return new OverlayFragment();
            default:
                return null;
        }
    }
}
