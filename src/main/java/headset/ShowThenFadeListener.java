package headset;

import android.view.View;
import android.view.animation.Animation;

/**
 * Shows the view as its fade-in starts and starts the fade-out once the fade-in has run.
 */
public final class ShowThenFadeListener implements Animation.AnimationListener {
    public final View view;
    public final Animation fadeOut;

    public ShowThenFadeListener(View view, Animation fadeOut) {
        this.view = view;
        this.fadeOut = fadeOut;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.startAnimation(fadeOut);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
