/*
 * Keeps a row or column of dot views in step with a ViewPager's page. setViewPager builds one dot
 * per adapter page and registers itself as the pager's page listener; onPageSelected then swaps
 * the selected and unselected backgrounds and runs the matching animators. Dot sizes, margins,
 * drawables, animators and selectedPosition are inherited from DotIndicator2.
 */
package com.syterel.views.Views.DotIndicator;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import app.widget.DotIndicator2;

/**
 * One dot per page of a ViewPager; the dot of the current page is drawn selected, and a page
 * change animates the old dot back and the new one forward.
 */
public class DotIndicator extends DotIndicator2 implements ViewPager.OnPageChangeListener {
    public ViewPager viewPager;

    public DotIndicator(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void setViewPager(ViewPager pager) {
        // Detaching from the old pager first stops it from still driving these dots.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        // With no pager or no adapter the old dots stay and no listener is added.
        if (pager == null || pager.getAdapter() == null) {
            return;
        }
        selectedPosition = -1;
        removeAllViews();
        int count = pager.getAdapter().getCount();
        int current = pager.getCurrentItem();
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotWidth, dotHeight);
            // Margins go along the layout's axis, so a horizontal row with dotMargin 4 puts 8
            // between neighbours.
            if (getOrientation() == HORIZONTAL) {
                params.leftMargin = dotMargin;
                params.rightMargin = dotMargin;
            } else {
                params.topMargin = dotMargin;
                params.bottomMargin = dotMargin;
            }
            addView(dot, params);
            // Each dot starts in its final look through the instant animators, only the current
            // page's dot selected.
            if (i == current) {
                dot.setBackgroundResource(selectedDrawable);
                play(instantAnimator, dot);
            } else {
                dot.setBackgroundResource(unselectedDrawable);
                play(instantReverseAnimator, dot);
            }
        }
        selectedPosition = current;
        pager.addOnPageChangeListener(this);
    }

    /** Runs the animator on the dot; it first ends a run still going on another dot. */
    public final void play(Animator animator, View dot) {
        // One animator object serves every dot, so a run still going on another dot is ended
        // before retargeting.
        if (animator.isRunning()) {
            animator.end();
            animator.cancel();
        }
        animator.setTarget(dot);
        animator.start();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Reselecting the same page, or a position with no dot, does nothing.
        if (position == selectedPosition || position >= getChildCount()) {
            return;
        }
        // A selectedPosition of -1 means there is no previous dot to turn back.
        if (selectedPosition >= 0 && selectedPosition < getChildCount()) {
            View previous = getChildAt(selectedPosition);
            previous.setBackgroundResource(unselectedDrawable);
            play(reverseAnimator, previous);
        }
        View current = getChildAt(position);
        current.setBackgroundResource(selectedDrawable);
        play(animator, current);
        selectedPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
