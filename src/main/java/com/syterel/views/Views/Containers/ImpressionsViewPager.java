/*
 * Lets listeners written for PagerView hear this pager's page events, by wrapping each one in a
 * ViewPager listener that forwards every call.
 */
package com.syterel.views.Views.Containers;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import paging.PagerView;

/**
 * The pager of the share dialog's card previews; page events also go to PagerView listeners.
 */
public class ImpressionsViewPager extends ManagedViewPager {

    public ImpressionsViewPager(Context context) {
        super(context);
    }

    public ImpressionsViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each call adds a new wrapper, so adding one listener twice makes it hear each event twice.
     */
    public void addPageListener(final PagerView.OnPageChangeListener listener) {
        addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // PagerView takes the offset first and the position second, so the two swap places
                // here.
                listener.onPageScrolled(positionOffset, position, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                listener.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                listener.onPageScrollStateChanged(state);
            }
        });
    }
}
