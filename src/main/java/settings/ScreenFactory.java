package settings;

import common.PreferenceFragmentBase;
import screens.ScreenId;
import player.api.Disposable;

/**
 * Creates the settings screen for a ScreenId (registered service: app.settings.DefaultScreenFactory).
 */
public interface ScreenFactory extends Disposable {
    PreferenceFragmentBase createScreen(ScreenId screenId);
}
