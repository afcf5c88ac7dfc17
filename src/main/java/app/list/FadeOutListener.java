/*
 * Hides the given fragment's done view once a fade-out animation ends; start and repeat events are
 * ignored.
 */
package app.list;

import android.view.View;
import android.view.animation.Animation;

import logging.ErrorLogger;

public final class FadeOutListener implements Animation.AnimationListener {
    public final LibraryUpdateFragment fragment;

    public FadeOutListener(LibraryUpdateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        try {
            // An alpha animation without fill-after leaves the view opaque when it ends, so
            // setting GONE keeps it hidden.
            fragment.doneView.setVisibility(View.GONE);
        } catch (Exception e) {
            ErrorLogger.report(e);
        }
    }
}
