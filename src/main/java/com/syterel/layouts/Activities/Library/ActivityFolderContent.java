/*
 * Shows the tracks of one folder in a single-tab pager. onCreate picks the layout, themes its
 * root, reads the folder path from the intent, builds the pager and selects its only page. That
 * page is a TrackListFragment scoped to ContentByFolder, with the path in its arguments.
 * setFragmentsVisible forwards visibility to the pages that accept it.
 */
package com.syterel.layouts.Activities.Library;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.library.adapter.FragmentPagerAdapterBase;
import app.library.list.TrackListFragment;
import app.media.model.ContentScope;
import settings.AppSettings;
import app.ui.fragment.VisibilityAwareFragment;
import app.ui.pager2.FabPagerActivity;
import app.ui.tabs.TabItem;
import graphics.BitmapUtils;
import logging.ErrorLogger;

import jalrevik.reel.tape.recorder.R;

public class ActivityFolderContent extends FabPagerActivity {
    public static final int DEFAULT_PAGE = 0;
    /**
     * Starts as an empty string but becomes null if the intent has extras without the path key,
     * since Bundle.getString returns null for a missing key; that null is passed on to the page
     * unchanged.
     */
    public String folderPath = "";

    @Override
    public final String getTag() {
        return "ActivityFolderContent";
    }

    @Override
    public final FragmentPagerAdapterBase createPagerAdapter() {
        return new FolderPagesAdapter(this, getSupportFragmentManager());
    }

    @Override
    public final void setFragmentsVisible(boolean isVisible) {
        try {
            // Nothing is forwarded if the adapter is null or of another type; the first exception
            // stops the loop and is logged.
            if (pagerAdapter instanceof FolderPagesAdapter) {
                FolderPagesAdapter adapter = (FolderPagesAdapter) pagerAdapter;
                for (int i = 0; i < adapter.getCount(); i++) {
                    Fragment fragment = adapter.getRegisteredFragment(i);
                    if (fragment instanceof VisibilityAwareFragment)
                        ((VisibilityAwareFragment) fragment).setFragmentsVisible(isVisible);
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppSettings.isStandardLayout() ?
                R.layout.activity_library_content_single :
                R.layout.activity_library_content_single_l);
        try {
            // Themes the root of the layout just set; any exception here or while reading extras
            // is logged and skips the pager setup.
            BitmapUtils.applyTheme(this, (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
            final Bundle args = getIntent().getExtras();
            if (args != null)
                folderPath = args.getString("com.syterel.library.KEY_FOLDER_PATH");

            setupPager();
            // Page 0 is the only tab, so this selects the songs list.
            pager.setCurrentItem(DEFAULT_PAGE);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    public final class FolderPagesAdapter extends FragmentPagerAdapterBase {

        public FolderPagesAdapter(Context context, FragmentManager fragmentManager) {
            super(context, fragmentManager);
        }

        @Override
        public final void initItems() {
            items.add(new TabItem(getResources().getString(R.string.page_songs),
                    BitmapUtils.getResourceId(R.attr.attrIconTabSongs, getTheme())));
        }

        @Override
        public final Fragment getItem(int position) {
            // The try is the whole body of the if, so positions other than DEFAULT_PAGE go
            // straight to null, as does a page that fails to build.
            if (position == DEFAULT_PAGE) try {
                final Fragment songsPage = new TrackListFragment();
                songsPage.setArguments(createArguments(ContentScope.ContentByFolder));
                return songsPage;
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
            return null;
        }
    }

    private Bundle createArguments(ContentScope mode) {
        Bundle bundle = new Bundle();
        // Stored under the same path key that onCreate reads from the intent.
        bundle.putString("com.syterel.library.KEY_FOLDER_PATH", folderPath);
        bundle.putSerializable("com.syterel.library.KEY_PAGE_MODE", mode);
        return bundle;
    }
}
