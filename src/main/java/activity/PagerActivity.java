package activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.d0_2;

import com.google.android.gms.internal.ads.pb1;

import contracts.Freezable;
import contracts.PageHost;
import contracts.SwipeLockable;
import controls.ui.ReelPlayerView;
import logging.ErrorLogger;
import pagers.FragmentPagerUtils;
import app.ui.pager.PlayerLayoutConfig;
import app.playlist2.TabPagerAdapter;
import settings.ImpressionPrefs;
import app.views.SwipeOutPager;

import jalrevik.reel.tape.recorder.R;

/**
 * Base activity that handles pagination tasks.
 */
public abstract class PagerActivity extends BillingActivity implements PageHost, SwipeLockable, y1.b_2.h_2, SwipeOutPager.SwipeOutListener {

    // region Fields
    /**
     * The pager.
     */
    public SwipeOutPager pager;
    /**
     * The pager adapter.
     */
    public TabPagerAdapter pagerAdapter;

    public pb1 pagerHelper;
    // endregion

    // region Public methods

    /**
     * Initializes the pager only.
     */
    public final void setupPager() {
        // Init. members.
        this.pager = (SwipeOutPager) this.findViewById(R.id.pager);
        // Swipe-out detection runs only on page 1, the middle page the pager starts on.
        this.pager.setDetectingPage(1);
        this.pager.setOnSwipeOutListener(this);

        // Create adapter.
        d0_2 fragmentManager = this.G();
        this.pagerAdapter = new TabPagerAdapter(fragmentManager);

        // Initialize pager.
        FragmentPagerUtils.noState.attach(this.pager);
        this.pager.setAdapter(this.pagerAdapter);
        this.pager.x(new PlayerLayoutConfig());
        this.pager.setOnPageChangeListener(this);
        // With three pages, a limit of 2 keeps all of them alive from any current page.
        this.pager.setOffscreenPageLimit(2);
        this.pager.setCurrentItem(1);

        // Created last, after the pager has its adapter and start position.
        this.pagerHelper = new pb1(3, this.pager);
    }

    @Override
    public final int getCurrentPage() {
        return this.pager.getCurrentItem();
    }

    // endregion

    // region Events

    // region Page change handlers

    @Override
    public final void v(int page) {
        // Only page 1 keeps the player unfrozen. If no player view is found, page changes do
        // nothing.
        try {

            // Get the player.
            Freezable playerView = androidx.lifecycle.d0_2.g(ReelPlayerView.class);

            if (playerView == null)
                return;

            // Only the middle page keeps the player running.
            if (page == 1)
                playerView.unfreeze();
            else
                playerView.freeze();
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    /**
     * Scroll offsets and scroll state are ignored. Only the selected page matters.
     */
    @Override
    public final void T(float offset, int position, int offsetPixels) {

    }

    @Override
    public final void t(int state) {
    }

    //endregion

    // region Swipe handling

    @Override
    public final void disallowPagerIntercept() {
        // Keep parents from intercepting the touch.
        ViewGroup group = this.pager;
        // The pager is null before setup and after onDestroy.
        if (group != null)
            group.requestDisallowInterceptTouchEvent(true);
    }

    // endregion

    // endregion

    // region Inherited methods (parent)

    @Override
    public final void onBackPressed() {
        try {
            if (this.pager != null) {
                // Move from the outer pages to the middle one, otherwise leave.
                int currentPage = this.pager.getCurrentItem();
                // Back from page 0 or 2 returns to page 1. Only page 1 passes back to the parent.
                // With a null pager, back does nothing.
                if (currentPage == 0)
                    this.pager.setCurrentItem(currentPage + 1);
                else if (currentPage == 2)
                    this.pager.setCurrentItem(currentPage - 1);
                else
                    // Let default handler call.
                    super.onBackPressed();
            }
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // Setup the pager.
        try {
            this.setupPager();
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    /**
     * The parent is destroyed first. The adapter is then detached before the pager drops it.
     */
    @Override
    public void onDestroy() {
        // Call parent first.
        super.onDestroy();

        // Dispose tabs.
        try {
            if (this.pagerAdapter != null) {
                // Dispose pager.
                FragmentPagerUtils.noState.detach(this.pager);
                this.pagerAdapter = null;
            }

            if (this.pager != null) {
                // Dispose pager.
                this.pager.setAdapter(null);
                this.pager = null;
            }
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Persist the current position.
        try {
            // If the pager is null, the exception is caught and logged and nothing is stored.
            // Otherwise "Page" holds 0 to 2.
            int currentPage = this.pager.getCurrentItem();
            SharedPreferences.Editor preferenceEditor = ImpressionPrefs.prefs.edit();
            preferenceEditor.putInt("Page", currentPage);
            preferenceEditor.apply();
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    // endregion
}
