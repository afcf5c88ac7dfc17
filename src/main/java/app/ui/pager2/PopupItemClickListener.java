/*
 * Handles picks from the floating button's popup menu: action ids 1 and 2 dismiss the menu and
 * then disable or enable the current page fragment, and any other action shows a short toast
 * naming the item.
 */
package app.ui.pager2;

import android.widget.Toast;

import logging.ErrorLogger;
import popup.PopupMenuBuilder;
import app.playback.Toggleable;
import app.quickaction.QuickActionItem;

public final class PopupItemClickListener implements PopupMenuBuilder.OnItemSelectedListener {
   public final FabPagerActivity.PopupActionMenu owner;

   public PopupItemClickListener(FabPagerActivity.PopupActionMenu owner) {
      this.owner = owner;
   }

   @Override
   public final void onItemSelected(PopupMenuBuilder menu, int itemId, int actionId) {
      FabPagerActivity.PopupActionMenu owner = this.owner;

      QuickActionItem item;
      try {
         // A failed lookup is logged and ends the handler before any action runs.
         item = menu.getItemById(itemId);
      } catch (Exception e) {
         ErrorLogger.log(e);
         return;
      }

      try {
         // Action 1 calls setEnabled(false) and action 2 calls setEnabled(true) on the current
         // fragment; with no Toggleable page only the dismiss happens.
         if (actionId == 1) {
            menu.dismiss();
            Toggleable fragment = owner.activity.getCurrentFragment();
            if (fragment != null) {
               fragment.setEnabled(false);
            }

            return;
         }

         if (actionId == 2) {
            menu.dismiss();
            Toggleable fragment = owner.activity.getCurrentFragment();
            if (fragment != null) {
               fragment.setEnabled(true);
            }

            return;
         }

         // Duration 0 is Toast.LENGTH_SHORT; any exception, such as a null item, is only logged.
         Toast.makeText(owner.activity.getApplicationContext(), item.title + " selected", 0).show();
      } catch (Exception e) {
         ErrorLogger.log(e);
      }

   }
}
