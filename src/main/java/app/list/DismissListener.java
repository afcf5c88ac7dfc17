/*
 * Popup dismiss listener that does nothing when the popup closes.
 */
package app.list;

import app.popup.PopupBase;

public final class DismissListener implements PopupBase.OnDismissListener {
    @Override
    public final void onDismiss() {
    }
}
