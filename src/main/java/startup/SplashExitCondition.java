package startup;

import com.syterel.jalrevik.Activities.ShowcaseActivity;

import splash.SplashHelper;

/**
 * The splash stays while the main activity is still starting (ShowcaseActivity.enabled; the
 * DelayedAction posted in onCreate clears it).
 */
public final class SplashExitCondition implements SplashHelper.KeepOnScreenCondition {
    public final ShowcaseActivity activity;

    public SplashExitCondition(ShowcaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldKeepOnScreen() {
        return activity.enabled;
    }
}
