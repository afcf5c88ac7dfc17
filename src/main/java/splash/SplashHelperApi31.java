package splash;

import android.app.Activity;
import android.window.SplashScreenView;

import logging.ErrorLogger;

/**
 * From API 31 the system draws the splash; it is removed at once when it hands over, since the
 * content is held back by the keep-on-screen condition until it is ready.
 */
public final class SplashHelperApi31 extends SplashHelper {
    public SplashHelperApi31(Activity activity) {
        super(activity);
    }

    @Override
    public void install() {
        super.install();
        try {
            activity.getSplashScreen().setOnExitAnimationListener(new android.window.SplashScreen.OnExitAnimationListener() {
                @Override
                public void onSplashScreenExit(SplashScreenView view) {
                    view.remove();
                }
            });
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
