/*
 * Adds nothing to NotificationsFragment; DefaultScreenFactory creates it for ScreenId ordinal 2.
 */
package app.settings;

import settings.NotificationsFragment;

public class ListFragment extends NotificationsFragment {
}
