/*
 * Adds nothing to TroubleshootingFragment; DefaultScreenFactory creates it for ScreenId ordinal 6.
 */
package app.settings;

import settings.TroubleshootingFragment;

public class OverlayFragment extends TroubleshootingFragment {
}
