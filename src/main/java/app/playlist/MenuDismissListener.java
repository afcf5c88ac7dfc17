/*
 * Dismiss listener for the add menu; onDismiss does nothing.
 */
package app.playlist;

import popup.PopupMenuBuilder;

public final class MenuDismissListener implements PopupMenuBuilder.OnDismissListener {
    @Override
    public final void onDismiss() {
    }
}
