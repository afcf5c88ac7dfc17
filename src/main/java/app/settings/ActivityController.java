/*
 * Performs window and activity actions for the app, and each one logs any exception instead of
 * throwing it. Methods that take an activity fall back to the showcase activity when given null.
 * They do nothing if that activity is also absent.
 */
package app.settings;

import android.app.Activity;
import android.content.Intent;
import android.view.Window;

import androidx.fragment.app.u_2;
import androidx.lifecycle.d0_2;

import app.playback.PlaybackView;
import ui.theme.AppHelpers;
import controls.ui.ReelPlayerView;
import settings.AppSettings;
import jalrevik.util.AppUtils;
import app.reel.ReelService;
import settings.BaseActivityHelper;

import com.syterel.jalrevik.App;

import logging.ErrorLogger;

public final class ActivityController extends BaseActivityHelper {
    @Override
    public final void refreshPlayer() {
        try {
            PlaybackView playbackView = d0_2.g(ReelPlayerView.class);
            // The lookup can yield no view; the ReelService flag is still propagated in that case.
            if (playbackView != null) {
                playbackView.refreshTrack();
            }
            AppUtils.propagateFlag(ReelService.class, true);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public final void restartActivity(u_2 activity) {
        try {
            if (activity == null) {
                activity = AppHelpers.getShowcaseActivity();
            }
            if (activity != null) {
                // Starting an activity from the application context rather than from an activity
                // requires the new-task flag. setFlags also replaces any flags the intent already
                // carried.
                Intent intent = activity.getIntent();
                // 268435456 = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.setFlags(268435456);
                // The current instance is finished first, and then a new one is started from its
                // own intent.
                activity.finish();
                App.getAppContext().startActivity(intent);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public final void clearKeepScreenOn() {
        Window window;
        boolean z;
        try {
            Activity showcaseActivity = AppHelpers.getShowcaseActivity();
            // Only the showcase activity's window is checked, and the flag is cleared only when it
            // is currently set.
            if (showcaseActivity != null) {
                window = showcaseActivity.getWindow();
                // 128 = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                if ((window.getAttributes().flags & 128) != 0) {
                    z = true;
                } else {
                    z = false;
                }
                if (z) {
                    window.clearFlags(128);
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public final void recreateActivity(u_2 activity) {
        try {
            if (activity == null) {
                activity = AppHelpers.getShowcaseActivity();
            }
            if (activity != null) {
                activity.recreate();
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public final void applyKeepScreenOn(Activity activity) {
        try {
            if (activity == null) {
                activity = AppHelpers.getShowcaseActivity();
            }
            // The flag is only ever added here. When the setting is off, an existing
            // keep-screen-on flag stays in place until clearKeepScreenOn removes it.
            if (AppSettings.isKeepScreenOn() && activity != null) {
                activity.getWindow().addFlags(128);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
