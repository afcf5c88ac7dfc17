/*
 * Applies the system bar flags chosen by AppSettings to the window on create, on every resume, and
 * whenever reset is called through Resettable. When immersive mode is on, or a notch is allowed on
 * Android P and later, one of two fixed visibility values is set, and a UiVisibilityListener
 * re-applies it when the bars come back. Otherwise the bars are shown, with dark status icons if
 * the theme asks for a light status bar. A focus change may clear the force-not-fullscreen window
 * flag. Every step logs exceptions instead of throwing them.
 */
package app.base;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import player.api.Resettable;
import logging.ErrorLogger;
import settings.AppSettings;
import app.window.ImmersiveHelper;

public abstract class ImmersiveActivity extends RegisteredActivity implements Resettable {

    /**
     * Milliseconds from System.currentTimeMillis. Before Nougat, onWindowFocusChanged clears the
     * flag only when flagsPending is set and more than 1000 ms have passed since this time.
     */
    public long lastFlagTime = 0;
    public boolean flagsPending = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            ImmersiveHelper.applyImmersiveMode(this,false);

            // Same test as in applyImmersiveMode, so only windows that get the fixed flag values
            // also get the listener that re-applies them.
            boolean mustRefresh =
                    AppSettings.isImmersiveMode() ||
                            (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && AppSettings.isNotchAllowed());

            if (mustRefresh) {
                View decorView = getWindow().getDecorView();
                decorView.setOnSystemUiVisibilityChangeListener(new UiVisibilityListener(decorView));
            }
        }
        catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        applyImmersiveMode();
    }

    public final void applyImmersiveMode() {
        try {
            boolean shouldEnableImmersive =  AppSettings.isImmersiveMode() ||
                    (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && AppSettings.isNotchAllowed());

            if (shouldEnableImmersive) {
                getWindow().getDecorView().setSystemUiVisibility(
                        AppSettings.isImmersiveMode() ?
                                4866 :
                                1280
                );
            }
            else {
                View decorView = getWindow().getDecorView();
                Resources.Theme theme = getTheme();
                // Starting from SYSTEM_UI_FLAG_VISIBLE drops any flags set earlier, for example
                // when the immersive setting is turned off and reset runs.
                int value = View.SYSTEM_UI_FLAG_VISIBLE;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // The windowLightStatusBar attribute and the light status bar flag exist only
                    // from API 23, hence the M check; the TypedArray is recycled right after
                    // reading.
                    TypedArray a = theme.obtainStyledAttributes(new int[]{android.R.attr.windowLightStatusBar});
                    boolean lightStatusTheme = a.getBoolean(0, false);
                    a.recycle();
                    if (lightStatusTheme) {
                        value |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                    }
                }
                decorView.setSystemUiVisibility(value);
            }
        }
        catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        try {
            // Runs when the window gains focus with focus clearing enabled, or in immersive mode
            // whatever the focus. Before N, a change 1500 ms after lastFlagTime with flagsPending
            // set clears the flag and resets flagsPending; a change 800 ms after leaves it
            // pending.
            if (hasFocus && AppSettings.isFocusClearEnabled() || AppSettings.isImmersiveMode()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                }
                else if (flagsPending && System.currentTimeMillis() - lastFlagTime > 1000) {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                    flagsPending = false;
                }
            }
        }
        catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    @Override
    public final void reset() {
        applyImmersiveMode();
    }
}
