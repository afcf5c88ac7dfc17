package settings;

import android.app.Activity;

import androidx.fragment.app.u_2;

import player.api.Disposable;

/**
 * Activity-level actions on the showcase activity (registered service: app.settings.ActivityController).
 * A null activity means the showcase activity.
 */
public interface ActivityHost extends Disposable {
    void refreshPlayer();

    void restartActivity(u_2 activity);

    void clearKeepScreenOn();

    void recreateActivity(u_2 activity);

    void applyKeepScreenOn(Activity activity);
}
