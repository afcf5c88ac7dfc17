package settings;

import common.PreferenceFragmentBase;
import screens.ScreenId;
import session.AppService;

/**
 * Creates the settings screen for a ScreenId (registered service: app.settings.DefaultScreenFactory).
 */
public interface ScreenFactory extends AppService {
    PreferenceFragmentBase createScreen(ScreenId screenId);
}
