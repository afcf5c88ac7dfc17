package splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

import jalrevik.reel.tape.recorder.R;

/**
 * The launch screen of the main activity. The manifest starts it with the splash theme (its window
 * background is the splash); install switches to the app theme before the content is set, and
 * the content is not drawn while the keep-on-screen condition holds.
 */
public class SplashHelper {
    public final Activity activity;

    public SplashHelper(Activity activity) {
        this.activity = activity;
    }

    /** Call before super.onCreate. */
    public void install() {
        activity.setTheme(R.style.AppTheme);
    }

    /** Call after super.onCreate: the first frame waits until the condition is false. */
    public void setKeepOnScreenCondition(final KeepOnScreenCondition condition) {
        final View content = activity.findViewById(android.R.id.content);
        content.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (condition.shouldKeepOnScreen()) {
                    return false;
                }
                content.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
    }

    public interface KeepOnScreenCondition {
        boolean shouldKeepOnScreen();
    }
}
