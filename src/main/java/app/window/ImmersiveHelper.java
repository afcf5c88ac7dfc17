/*
 * Applies the full-screen and display-cutout settings to an activity's window and can request a
 * fresh layout. The flags FLAG_FULLSCREEN (1024) and FLAG_FORCE_NOT_FULLSCREEN (2048) are set as
 * opposites according to AppSettings.isFullScreen. The cutout mode is chosen only on API 28 and
 * later, and z asks the decor view to lay out again.
 */
package app.window;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.compat.DisplayCutoutOff;
import app.compat.DisplayCutoutOn;
import settings.AppSettings;

public final class ImmersiveHelper {
    public static void applyImmersiveMode(Activity activity, boolean z) {
        // A null activity does nothing.
        if (activity != null) {
            Window window = activity.getWindow();
            if (AppSettings.isFullScreen()) {
                window.addFlags(1024);
                // Clearing the opposite flag keeps the two from being set together after repeated
                // calls with a changed setting.
                window.clearFlags(2048);
            } else {
                window.addFlags(2048);
                window.clearFlags(1024);
            }
            // Display cutout modes exist from API 28, so older versions skip this step.
            if (Build.VERSION.SDK_INT >= 28) {
                boolean useCutout = AppSettings.isNotchAllowed();
                WindowManager.LayoutParams attributes = window.getAttributes();
                if (useCutout) {
                    DisplayCutoutOn.apply(attributes);
                } else {
                    DisplayCutoutOff.apply(attributes);
                }
            }
            View decorView = activity.getWindow().getDecorView();
            if (z && decorView != null) {
                decorView.requestLayout();
            }
        }
    }
}
