/*
 * Reacts to system UI visibility changes on a window's decor view. When the fullscreen flag is
 * absent from the new value, it sets one of the same two fixed values ImmersiveActivity uses,
 * chosen by AppSettings.isImmersiveMode.
 */
package app.base;

import android.view.View;

import logging.ErrorLogger;
import settings.AppSettings;

public final class UiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {

    public final View decorView;

    public UiVisibilityListener(View decorView) {
        this.decorView = decorView;
    }


    @Override
    public final void onSystemUiVisibilityChange(int visibility) {
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            try {
                decorView.setSystemUiVisibility(
                        AppSettings.isImmersiveMode() ?
                                4866 :
                                1280
                );
            }
            catch (Exception e) {
                ErrorLogger.logException(e);
            }
        }
    }
}
