/*
 * A horizontal strip with one equal-width text tab per page of a ViewPager whose adapter is a
 * BasePagerAdapter. setViewPager hooks the strip into the pager as a page listener and hands the
 * adapter an observer, so a data change rebuilds the tabs through populateTabs. Page selection
 * re-marks the tabs before the event goes on to the optional listener, and scroll events pass
 * straight through. dispose unhooks the pager and clears the tabs.
 */
package tabs;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import adapters.BasePagerAdapter;
import app.ui.tabs.TabItem;
import logging.ErrorLogger;
import paging.PagerView;

/**
 * A row of tabs (icon over title) for a pager: a tap opens the tab's page, the current page's tab
 * is marked, and the pager's page events go on to the listener.
 */
public class SlidingTabs extends LinearLayout implements ViewPager.OnPageChangeListener {

    public ViewPager viewPager;
    public PagerView.OnPageChangeListener pageChangeListener;
    /**
     * Handed to the adapter in setViewPager, so each adapter data change rebuilds the whole row.
     */
    public final DataSetObserver tabObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            populateTabs();
        }
    };

    public SlidingTabs(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * The page listener is registered before the tabs are built, so a later selection also marks
     * the tabs. Only a BasePagerAdapter gets the observer; any other adapter leaves the row empty.
     */
    public final void setViewPager(ViewPager pager) {
        viewPager = pager;
        pager.addOnPageChangeListener(this);
        PagerAdapter adapter = pager.getAdapter();
        if (adapter instanceof BasePagerAdapter) {
            ((BasePagerAdapter) adapter).observer = tabObserver;
        }
        populateTabs();
    }

    public final void setOnPageChangeListener(PagerView.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    /**
     * Rebuilds from scratch: old tabs are removed first, so a missing pager or an adapter of
     * another type leaves an empty row. Any exception while building is logged, not thrown.
     */
    public final void populateTabs() {
        try {
            removeAllViews();
            if (viewPager == null || !(viewPager.getAdapter() instanceof BasePagerAdapter)) {
                return;
            }
            TabItem[] items = ((BasePagerAdapter) viewPager.getAdapter()).getItems();
            for (int i = 0; i < items.length; i++) {
                // A final copy per pass, so each click listener opens its own page and not the
                // last index.
                final int position = i;
                TextView tab = new TextView(getContext());
                tab.setText(items[i].title);
                tab.setGravity(Gravity.CENTER);
                // An icon of 0 means none: the tab then shows only its title.
                if (items[i].icon != 0) {
                    tab.setCompoundDrawablesWithIntrinsicBounds(0, items[i].icon, 0, 0);
                }
                tab.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(position);
                    }
                });
                // Width 0 with weight 1 gives every tab an equal share; with 4 items each gets a
                // quarter of the row.
                addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            }
            // Marks the pager's current page, since a rebuild drops the old selection state.
            markSelected(viewPager.getCurrentItem());
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * The chosen tab is selected and fully opaque and the rest are dimmed to 0.6. A position past
     * the last tab marks none.
     */
    public final void markSelected(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
            getChildAt(i).setAlpha(i == position ? 1f : 0.6f);
        }
    }

    /** Drops the pager and listener when the screen goes. */
    public final void dispose() {
        // Detaches from the pager so it no longer calls back into a strip whose screen is gone.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
            viewPager = null;
        }
        pageChangeListener = null;
        removeAllViews();
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(positionOffset, position, positionOffsetPixels);
        }
    }

    @Override
    public final void onPageSelected(int position) {
        // The tabs are marked first, so the listener sees the row already updated.
        markSelected(position);
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }
}
