/*
 * Plays a timed two-stage animation on a view group and then hides it. The view fades in after 1.5
 * s, waits, and slides down before being set to GONE.
 */
package app.library;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import logging.ErrorLogger;

public final class FadeOutHelper {
    public static long timestamp;

    public static void fadeOutAfterDelay(final ViewGroup view) {
        // Alpha rises from 0 to 1 over 300 ms, starting 1500 ms after the set begins; fill-after
        // keeps the view fully opaque afterwards.
        Animation fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        fadeInAnimation.setStartOffset(1500);
        fadeInAnimation.setDuration(300);
        fadeInAnimation.setFillAfter(true);

        // Moves 100 pixels down in y, starting at 7000 ms and lasting 500 ms, so the view stays
        // visible for roughly 5.2 s between the two stages.
        Animation moveDownSlideOutAnimation = new TranslateAnimation(0, 0, 0, 100);
        moveDownSlideOutAnimation.setStartOffset(7000);
        moveDownSlideOutAnimation.setDuration(500);
        moveDownSlideOutAnimation.setFillAfter(true);
        moveDownSlideOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                try {
                    view.setVisibility(View.GONE);
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Passing false lets each child keep its own interpolator; both offsets are measured from
        // the start of the set.
        AnimationSet animation = new AnimationSet(false);
        animation.addAnimation(fadeInAnimation);
        animation.addAnimation(moveDownSlideOutAnimation);

        // The set is attached rather than started, so it plays when the view is next drawn.
        view.setAnimation(animation);
    }
}
