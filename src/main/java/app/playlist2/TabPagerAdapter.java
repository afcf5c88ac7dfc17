/*
 * Supplies the three pages of a fragment pager. Before creating a page, k notifies every
 * registered PageRequestListener of the requested index and then builds the fragment for that
 * index. Index 1 is always PlayerFragment; indexes 0 and 2 go to PlaybackController and
 * ReelService in an order set by AppSettings.isTabletLayout.
 */
package app.playlist2;

import androidx.fragment.app.d0_2;
import androidx.fragment.app.o_2;

import app.listeners.PageRequestListener;
import logging.ErrorLogger;
import app.playback.PlaybackController;
import app.reel.ReelService;
import settings.AppSettings;
import app.ui.pager.SavedFragmentPagerAdapter;

import controls.ui.PlayerFragment;

import java.util.ArrayList;

public final class TabPagerAdapter extends SavedFragmentPagerAdapter {
    public TabPagerAdapter(d0_2 fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public final o_2 k(int i) {
        try {
            // Listeners are notified before the fragment is built, so they see each request even
            // when it ends in null.
            ArrayList<PageRequestListener> listeners = (ArrayList<PageRequestListener>) SavedFragmentPagerAdapter.noState.listeners;
            if (listeners != null) {
                for (PageRequestListener listener : listeners) {
                    listener.onPageRequested(i);
                }
            }
            // The first and last tabs swap places depending on the setting.
            boolean swapped = AppSettings.isTabletLayout();
            // With the tablet layout, index 0 yields PlaybackController and index 2 yields
            // ReelService; otherwise the two are reversed.
            if (i == (swapped ? 0 : 2)) {
                return new PlaybackController();
            }
            if (i == 1) {
                return new PlayerFragment();
            }
            if (i == (AppSettings.isTabletLayout() ? 2 : 0)) {
                return new ReelService();
            }
            // Indexes outside 0 to 2, and any exception, give null.
            return null;
        } catch (Exception e) {
            ErrorLogger.log(e);
            return null;
        }
    }

    @Override
    public final int c() {
        // This must stay in step with the three indexes handled in k.
        return 3;
    }
}
