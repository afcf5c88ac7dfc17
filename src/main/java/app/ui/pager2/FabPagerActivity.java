/*
 * Adds a floating action button, a popup menu and an action sheet to the pager activity.
 * setupPager looks up R.id.pager, R.id.sliding_tabs and R.id.fab, so it must run after the layout
 * holding them is set. It then restores the last open page, registers this activity for tab page
 * events and button clicks, and builds both popups. Page drags spin the button, and page changes
 * reset the new page's fragment. The popups' item listeners reach the current page through
 * getCurrentFragment.
 */
package app.ui.pager2;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.syterel.views.Views.CircleButton.CircleButton;
import com.syterel.views.Views.Containers.ManagedViewPager;

import java.util.ArrayList;

import app.library.adapter.FragmentPagerAdapterBase;
import graphics.BitmapUtils;
import logging.ErrorLogger;
import popup.PopupMenuBuilder;
import app.playback.TabbedHost;
import app.playback.Toggleable;
import paging.PagerView;
import app.quickaction.QuickActionController;
import app.quickaction.QuickActionItem;
import app.quickaction.QuickActionPopup;
import jalrevik.reel.tape.recorder.R;
import settings.AppSettings;
import settings.ImpressionPrefs;
import app.popup.PopupBase;
import tabs.SlidingTabs;

public abstract class FabPagerActivity extends BasePagerActivity implements PagerView.OnPageChangeListener, View.OnClickListener {
   public static final int DEFAULT_MODE = 0;
   public CircleButton fabButton;
   /**
    * Shown by onClick when the button is tapped; its picks go to PopupItemClickListener.
    */
   public FabPagerActivity.PopupActionMenu popupMenu;
   /**
    * Its picks go to ActionSheetItemClickListener.
    */
   public FabPagerActivity.ActionSheet actionSheet;
   /**
    * Passed to the current fragment's setFlag by the action sheet's item listener.
    */
   public int targetId = -1;
   /**
    * Last state given to onPageScrollStateChanged; state 1 makes onPageScrolled spin the button.
    */
   public int scrollState = 0;
   /**
    * True only while the current scroll state is 2 and the state just before it was 1.
    */
   public boolean settlingAfterDrag = false;
   /**
    * Current button rotation in degrees, kept so the reset to 0 happens only when it is nonzero.
    */
   public float fabRotation = 0.0F;

   /**
    * Returns the registered fragment of the current page if it is Toggleable. Returns null when
    * the adapter is missing, the page has no registered fragment, the fragment is another type, or
    * a lookup throws.
    */
   public final Toggleable getCurrentFragment() {
      try {
         FragmentPagerAdapterBase adapter = this.pagerAdapter;
         if (adapter instanceof FragmentPagerAdapterBase) {
            Fragment fragment = adapter.getRegisteredFragment(this.pager.getCurrentItem());
            if (fragment instanceof Toggleable) {
               return (Toggleable)fragment;
            }
         }
      } catch (Exception e) {
         ErrorLogger.log(e);
      }

      return null;
   }

   public final void setupPager() {
      try {
         com.google.android.gms.internal.ads.h_2.s(this);
         // The pager part and the button part are in separate try blocks, so a failure here is
         // logged and the button setup still runs.
         this.pager = (ManagedViewPager)this.findViewById(R.id.pager);
         this.pagerAdapter = this.createPagerAdapter();
         this.pager.setAdapter(this.pagerAdapter);
         this.slidingTabs = (SlidingTabs)this.findViewById(R.id.sliding_tabs);
         this.slidingTabs.setViewPager(this.pager);
         ManagedViewPager pagerView = this.pager;
         String key = this.getTag();
         // Reopens the page saved by BasePagerActivity.onPause under the same key, defaulting to
         // page 0.
         pagerView.setCurrentItem(ImpressionPrefs.prefs.getInt(key + "_LastOpenPage", 0));
      } catch (Exception e) {
         ErrorLogger.log(e);
      }

      try {
         this.fabButton = (CircleButton)this.findViewById(R.id.fab);
         this.fabButton.setOnClickListener(this);
         View spacer = this.findViewById(R.id.abc_spacer);
         if (spacer != null) {
            int visibility;
            // The spacer gets visibility 0 (VISIBLE) only on tablet layouts in a TabbedHost, and 8
            // (GONE) otherwise.
            if (AppSettings.isTabletLayout() && this instanceof TabbedHost) {
               visibility = 0;
            } else {
               visibility = 8;
            }

            spacer.setVisibility(visibility);
         }

         // The page listener is attached only after setCurrentItem above; the DeferredAction with
         // action 0 posted below calls onPageSelected for the current item 250 ms later on this
         // thread's Handler.
         this.slidingTabs.setOnPageChangeListener(this);
         this.popupMenu = new FabPagerActivity.PopupActionMenu(this);
         this.actionSheet = new FabPagerActivity.ActionSheet(this);
         (new Handler()).postDelayed(new DeferredAction(this, 0), 250L);
      } catch (Exception e) {
         ErrorLogger.log(e);
      }

   }

   @Override
   public final void onPageScrolled(float offset, int position, int offsetPixels) {
      try {
         // spin the button while the pages are being dragged or settling after a drag
         if (this.scrollState == 1 || this.settlingAfterDrag) {
            // The offset is scaled to degrees: 0.25 gives 90 and 0.5 gives 180.
            this.fabRotation = offset * 360.0F;
            this.fabButton.setRotation(this.fabRotation);
         } else if (this.fabRotation != 0.0F) {
            this.fabRotation = 0.0F;
            this.fabButton.setRotation(0.0F);
         }
      } catch (Exception e) {
         ErrorLogger.log(e);
      }

   }

   @Override
   public void onClick(View view) {
      try {
         if (view.getId() == R.id.fab) {
            // If popupMenu is null because setup failed, the exception is only logged.
            this.popupMenu.show(view, AppSettings.isCompactLayout());
         }
      } catch (Exception e) {
         ErrorLogger.log(e);
      }

   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
   }

   @Override
   public void onDestroy() {
      try {
         // Both popups are disposed and nulled and the button disposed before
         // BasePagerActivity.onDestroy recycles the view bitmaps; errors are logged, so
         // super.onDestroy still runs.
         QuickActionController menu = this.popupMenu;
         if (menu != null) {
            menu.dispose();
            this.popupMenu = null;
         }

         QuickActionController sheet = this.actionSheet;
         if (sheet != null) {
            sheet.dispose();
            this.actionSheet = null;
         }

         CircleButton button = this.fabButton;
         if (button != null) {
            button.dispose();
         }
      } catch (Exception e) {
         ErrorLogger.log(e);
      }

      super.onDestroy();
   }

   @Override
   public final void onPageScrollStateChanged(int state) {
      // Example: state 1 then 2 sets settlingAfterDrag, while 0 then 2, or any change after that,
      // clears it.
      if (this.scrollState == 1 && state == 2) {
         this.settlingAfterDrag = true;
      } else {
         this.settlingAfterDrag = false;
      }

      this.scrollState = state;
   }

   @Override
   public final void onPageSelected(int position) {
      try {
         Toggleable fragment = this.getCurrentFragment();
         if (fragment != null) {
            // Runs on each page change and once from DeferredAction after setup, so the shown page
            // starts reset.
            fragment.reset();
         }
      } catch (Exception e) {
         ErrorLogger.log(e);
      }

   }

   /**
    * Popup menu built with PopupMenuBuilder, holding add-all and play-all items with icons taken
    * from the theme.
    */
   public final class PopupActionMenu extends QuickActionController {
      // outer activity, read by the item listener
      final FabPagerActivity activity = FabPagerActivity.this;

      public PopupActionMenu(FabPagerActivity owner) {
         PopupMenuBuilder builder = new PopupMenuBuilder(owner);
         builder.style = AppSettings.getMenuStyle();
         QuickActionItem addItem = new QuickActionItem(1, FabPagerActivity.this.getResources().getString(R.string.action_add_all), BitmapUtils.resolveThemeDrawable(R.attr.attrIconAdd, FabPagerActivity.this.getTheme()));
         ArrayList<QuickActionItem> items = builder.items;
         items.add(addItem);
         items.add(new QuickActionItem(2, FabPagerActivity.this.getResources().getString(R.string.action_play_all), BitmapUtils.resolveThemeDrawable(R.attr.attrIconPlay, FabPagerActivity.this.getTheme())));
         // Items carry ids 1 and 2 from construction; picks go to PopupItemClickListener, which
         // reaches the activity through the activity field.
         builder.onItemSelectedListener = new PopupItemClickListener(this);
         MenuDismissListener dismissListener = new MenuDismissListener();
         // The builder itself listens for the popup window's dismiss, and its own
         // onDismissListener is the no-op MenuDismissListener; the builder then becomes this
         // controller's host.
         builder.popupWindow.setOnDismissListener(builder);
         builder.onDismissListener = dismissListener;
         this.host = builder;
      }
   }

   /**
    * Puts the same two items in a QuickActionPopup instead of a menu, sending picks to
    * ActionSheetItemClickListener and dismisses to a no-op listener.
    */
   public final class ActionSheet extends QuickActionController {
      // outer activity, read by the item listener
      final FabPagerActivity activity = FabPagerActivity.this;

      public ActionSheet(FabPagerActivity owner) {
         PopupBase popup = new QuickActionPopup(owner, 0);
         FabPagerActivity.this.getResources().getString(R.string.action_add_all).getClass();
         popup.addItem(new QuickActionItem(1, FabPagerActivity.this.getResources().getString(R.string.action_add_all), BitmapUtils.resolveThemeDrawable(R.attr.attrIconAdd, FabPagerActivity.this.getTheme())));
         popup.addItem(new QuickActionItem(2, FabPagerActivity.this.getResources().getString(R.string.action_play_all), BitmapUtils.resolveThemeDrawable(R.attr.attrIconPlay, FabPagerActivity.this.getTheme())));
         popup.listener = new ActionSheetItemClickListener(this);
         popup.setOnDismissListener(new ActionSheetDismissListener());
         this.host = popup;
      }
   }
}
