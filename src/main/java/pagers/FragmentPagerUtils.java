package pagers;

import androidx.viewpager.widget.ViewPager;

/**
 * The main pager keeps no saved state: its pages are made fresh on every start (see
 * app.ui.pager.SavedFragmentPagerAdapter, which ignores restored state, and
 * app.base.FragmentRestoreActivity, which drops the saved fragments).
 */
public final class FragmentPagerUtils {
    public static final NoState noState = new NoState();

    public static final class NoState {
        public void attach(ViewPager pager) {
            pager.setSaveEnabled(false);
        }

        public void detach(ViewPager pager) {
            pager.setSaveEnabled(true);
        }
    }
}
