/*
 * Dismiss listener for the playlist popup menu; onDismiss does nothing.
 */
package app.playlist;

import app.popup.PopupBase;

public final class PlaylistPopupMenuDismissListener implements PopupBase.OnDismissListener {

	@Override
	public void onDismiss() {
	}
}
