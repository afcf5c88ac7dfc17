package com.google.android.gms.internal.ads;

import androidx.viewpager.widget.ViewPager;

/**
 * The main pager's page switcher (PagerActivity.pagerHelper): b(page) shows one of its pages.
 */
public final class pb1 {
    public final int pageCount;
    public final ViewPager pager;

    public pb1(int pageCount, ViewPager pager) {
        this.pageCount = pageCount;
        this.pager = pager;
    }

    /** Shows the page; an index outside 0..pageCount-1 is ignored. */
    public void b(int page) {
        if (page >= 0 && page < pageCount) {
            pager.setCurrentItem(page);
        }
    }
}
