/*
 * Dismiss listener for the track popup menu; onDismiss does nothing.
 */
package app.playlist;

import app.popup.PopupBase;

public final class TrackPopupMenuDismissListener implements PopupBase.OnDismissListener {

	@Override
	public void onDismiss() {
	}
}
