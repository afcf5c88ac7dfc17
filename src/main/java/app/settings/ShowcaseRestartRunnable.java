/*
 * Asks the showcase activity, when one exists, to hide its keyboard; otherwise does nothing.
 */
package app.settings;

import ui.theme.AppHelpers;
import com.syterel.jalrevik.Activities.ShowcaseActivity;

public final class ShowcaseRestartRunnable implements Runnable {
    @Override
    public final void run() {
        ShowcaseActivity showcaseActivity = AppHelpers.getShowcaseActivity();
        if (showcaseActivity != null) {
            showcaseActivity.hideKeyboard();
        }
    }
}
