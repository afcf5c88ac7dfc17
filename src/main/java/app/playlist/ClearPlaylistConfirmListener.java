/*
 * When the remove all dialog is confirmed, empties the session track list and reloads the
 * fragment's list, logging any exception.
 */
package app.playlist;

import app.dialog.ButtonDialog;
import logging.ErrorLogger;
import session.AppSession;

public final class ClearPlaylistConfirmListener implements ButtonDialog.ConfirmListener {
	public final PlaylistFragment fragment;

	public ClearPlaylistConfirmListener(PlaylistFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onConfirm() {
		try {
			AppSession.clearTracks();
			fragment.loadTracks(false);
		} catch (Exception e) {
			ErrorLogger.logException(e);
		}
	}
}
