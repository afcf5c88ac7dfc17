package app.playback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.library.list.BaseFragment;
import app.recorder.RecordersFragment;
import app.recorder.ReelsFragment;
import app.recorder.VolumeFragment;
import app.settings.SettingsFragment;
import jalrevik.reel.tape.recorder.R;
import logging.ErrorLogger;
import settings.AppSettings;

/**
 * The side panel page of the main pager (page 2, or 0 in the tablet layout). Its own pages are
 * volume, recorders, reels and settings; the tablet layout lists them the other way round.
 */
public final class PlaybackController extends BaseFragment {
    public static final int[] TITLES = {R.string.page_volume, R.string.page_recorders, R.string.page_reels, R.string.page_settings};

    public ViewPager pager;
    public int currentPage = -1;

    @Override
    public View v0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_playback_controller, container, false);
        try {
            pager = rootView.findViewById(R.id.controller_pager);
            pager.setOffscreenPageLimit(1);
            pager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager(),
                    FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                @Override
                public Fragment getItem(int position) {
                    int page = pageAt(position);
                    if (page == 0) return new VolumeFragment();
                    if (page == 1) return new RecordersFragment();
                    if (page == 2) return new ReelsFragment();
                    return new SettingsFragment();
                }

                @Override
                public int getCount() {
                    return TITLES.length;
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    return getString(TITLES[pageAt(position)]);
                }
            });
            if (currentPage >= 0) {
                pager.setCurrentItem(currentPage);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return rootView;
    }

    /** The page (0 volume, 1 recorders, 2 reels, 3 settings) shown at a position. */
    public static int pageAt(int position) {
        return AppSettings.isTabletLayout() ? TITLES.length - 1 - position : position;
    }

    /**
     * Shows the page at this position: the recorders page when the deck is tapped, the reels page
     * when a reel is, settings from the main menu (positions follow pageAt).
     */
    public void setDisplayMode(int position) {
        currentPage = position;
        if (pager != null) {
            pager.setCurrentItem(position);
        }
    }
}
