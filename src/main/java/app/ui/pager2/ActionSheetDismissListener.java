/*
 * Supplies a dismiss callback for the action sheet that does nothing.
 */
package app.ui.pager2;

import app.popup.PopupBase;

public final class ActionSheetDismissListener implements PopupBase.OnDismissListener {
   @Override
   public final void onDismiss() {
   }
}
