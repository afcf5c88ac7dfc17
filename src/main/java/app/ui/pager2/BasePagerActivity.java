/*
 * Base for activities built around a tabbed view pager, where subclasses supply the fragment
 * adapter. It forwards visibility changes to the pages and keeps the last open page per activity
 * in preferences. It also frees bitmaps when the activity is destroyed. onPause stores the page
 * index under the activity's tag plus "_LastOpenPage", and FabPagerActivity.setupPager reads it
 * back under the same key.
 */
package app.ui.pager2;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.syterel.views.Views.Containers.ManagedViewPager;

import app.library.adapter.FragmentPagerAdapterBase;
import app.base.ImmersiveActivity;
import graphics.BitmapUtils;
import app.ui.fragment.VisibilityAwareFragment;
import logging.ErrorLogger;
import app.playback.TitledItem;
import settings.ImpressionPrefs;
import tabs.SlidingTabs;

public abstract class BasePagerActivity extends ImmersiveActivity implements TitledItem {
   public ManagedViewPager pager;
   public FragmentPagerAdapterBase pagerAdapter;
   public SlidingTabs slidingTabs;

   /**
    * Called by FabPagerActivity.setupPager to build the adapter it gives to the pager.
    */
   public abstract FragmentPagerAdapterBase createPagerAdapter();

   @Override
   public void setFragmentsVisible(boolean visible) {
      try {
         FragmentPagerAdapterBase adapter = this.pagerAdapter;
         // The instanceof test also skips the loop while the adapter is still null.
         if (adapter instanceof FragmentPagerAdapterBase) {
            for(int i = 0; i < adapter.getCount(); ++i) {
               Fragment fragment = adapter.getRegisteredFragment(i);
               // Pages that are not created yet or not visibility-aware are skipped; the
               // instanceof test also covers a null fragment.
               if (fragment instanceof VisibilityAwareFragment) {
                  ((VisibilityAwareFragment)fragment).setFragmentsVisible(visible);
               }
            }
         }

      } catch (Exception e) {
         ErrorLogger.log(e);
      }
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      // The saved fragment state is removed before super.onCreate, so the superclass never gets it
      // to restore.
      if (savedInstanceState != null) {
         savedInstanceState.remove("android:support:fragments");
      }

      super.onCreate(savedInstanceState);
   }

   @Override
   public void onDestroy() {
      try {
         // Recycles bitmaps under the first child of the content view, then under the tabs before
         // disposing them; errors are only logged, so super.onDestroy still runs.
         BitmapUtils.recycle((ViewGroup)((ViewGroup)this.findViewById(android.R.id.content)).getChildAt(0));
         SlidingTabs tabs = this.slidingTabs;
         if (tabs != null) {
            BitmapUtils.recycle((View)tabs);
            this.slidingTabs.dispose();
         }
      } catch (Exception e) {
         ErrorLogger.log(e);
      }

      super.onDestroy();
   }

   @Override
   public final void onPause() {
      super.onPause();

      try {
         String key = this.getTag();
         int currentItem = this.pager.getCurrentItem();
         // apply writes asynchronously, so onPause does not wait on storage.
         SharedPreferences.Editor editor = ImpressionPrefs.prefs.edit();
         editor.putInt(key + "_LastOpenPage", currentItem);
         editor.apply();
      } catch (Exception e) {
         ErrorLogger.log(e);
      }

   }
}
