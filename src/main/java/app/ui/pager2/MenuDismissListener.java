/*
 * Supplies a dismiss callback for the floating button's popup menu that does nothing.
 */
package app.ui.pager2;

import popup.PopupMenuBuilder;

public final class MenuDismissListener implements PopupMenuBuilder.OnDismissListener {
   @Override
   public final void onDismiss() {
   }
}
