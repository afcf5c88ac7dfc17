/*
 * Adds nothing to BaseInfoFragment; DefaultScreenFactory creates it for ScreenId ordinal 3.
 */
package app.settings;

import settings.BaseInfoFragment;

public class InfoDialogFragment extends BaseInfoFragment {
}
