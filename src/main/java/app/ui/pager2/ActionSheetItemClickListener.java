/*
 * Handles item picks from the action sheet popup: action ids 1 and 2 dismiss the popup and then
 * clear or set a flag on the activity's current page fragment, and any other action shows a short
 * toast with the item's title.
 */
package app.ui.pager2;

import android.widget.Toast;

import logging.ErrorLogger;
import app.playback.Toggleable;
import app.quickaction.QuickActionHost;
import app.quickaction.QuickActionItem;
import app.popup.PopupBase;
import app.popup.PopupHost;

public final class ActionSheetItemClickListener implements PopupBase.PopupListener {
   public final FabPagerActivity.ActionSheet owner;

   public ActionSheetItemClickListener(FabPagerActivity.ActionSheet owner) {
      this.owner = owner;
   }

   @Override
   public final void onItemSelected(QuickActionHost host, int itemId, int actionId) {
      QuickActionItem item;
      try {
         // If the item lookup fails, the error is logged and the handler returns, so the toast
         // below always has an item to name.
         item = host.getItemById(itemId);
      } catch (Exception e) {
         ErrorLogger.log(e);
         return;
      }

      FabPagerActivity.ActionSheet owner = this.owner;

      try {
         // Both branches dismiss first, then clear (1) or set (2) the flag for the activity's
         // targetId, which starts at -1; with no Toggleable page only the dismiss takes effect.
         if (actionId == 1) {
            ((PopupHost)host).dismiss();
            Toggleable fragment = owner.activity.getCurrentFragment();
            if (fragment != null) {
               fragment.setFlag(owner.activity.targetId, false);
            }

            return;
         }

         if (actionId == 2) {
            ((PopupHost)host).dismiss();
            Toggleable fragment = owner.activity.getCurrentFragment();
            if (fragment != null) {
               fragment.setFlag(owner.activity.targetId, true);
            }

            return;
         }

         // Duration 0 is Toast.LENGTH_SHORT; any exception here is only logged.
         Toast.makeText(owner.activity.getApplicationContext(), item.title + " selected", 0).show();
      } catch (Exception e) {
         ErrorLogger.log(e);
      }

   }
}
