package com.syterel.views.Views.Containers;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import app.ui.ids.ViewIds;

/**
 * The app's view pager (pages of the library, the prompts and the main screen).
 */
public class ManagedViewPager extends ViewPager {

    public ManagedViewPager(Context context) {
        super(context);
    }

    public ManagedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the pager's page layout up: pages then draw in the order the pager keeps. */
    public void x(ViewIds.ViewIdProvider config) {
        setChildrenDrawingOrderEnabled(true);
    }
}
