/*
 * An animation listener that hides its view when the animation ends; start and repeat are ignored.
 */
package headset;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the view once its fade-out has run.
 */
public final class HideOnEndListener implements Animation.AnimationListener {
    public final View view;

    public HideOnEndListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE rather than INVISIBLE also gives up the view's layout space.
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
