package app.playlist;

import android.widget.ArrayAdapter;

import app.dialog.ButtonDialog;
import logging.ErrorLogger;
import model.Track;
import app.playlist3.TrackList;
import session.AppSession;
import ui.theme.AppHelpers;

public final class RemoveUnavailableTracksListener implements ButtonDialog.ConfirmListener {
	public final PlaylistSelectionListFragment fragment;

	public RemoveUnavailableTracksListener(PlaylistSelectionListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onConfirm() {
		try {
			TrackList playlist = AppSession.tracks;

			@SuppressWarnings("unchecked")
			ArrayAdapter<Track> trackListAdapter =
				(ArrayAdapter<Track>) fragment.listView.getAdapter();

			if (trackListAdapter != null && playlist != null) {
				// Going from last row to first keeps lower session indexes valid while higher ones
				// are removed, as long as rows are in ascending index order.
				// Under AppSession.lock, so a sort running on the session list meanwhile is not cut into.
				synchronized (AppSession.lock) {
					for (int i = trackListAdapter.getCount() - 1; i >= 0; i--) {
						Track track = trackListAdapter.getItem(i);
						if (track.selected) {
							// Rows whose index is outside the session list are skipped.
							if (track.position >= 0 && track.position < playlist.size()) {
								playlist.remove(track.position);
							}
						}
					}
				}

				AppSession.saveTracks();
				AppSession.notifyChanged();
				AppHelpers.sendServiceAction("PLAYLIST_UPDATED");
			}

			// Reloading and leaving selection mode happen even when nothing was removed or the
			// list was missing.
			fragment.loadTracks(true);
			fragment.selectionModeActive = false;
			fragment.selectAllItems(false);
			fragment.updateSelectionUi(fragment.selectionModeActive);
		} catch (Exception e) {
			ErrorLogger.logException(e);
		}
	}
}
