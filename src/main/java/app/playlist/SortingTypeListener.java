/*
 * Applies the sort order picked in the sorting dialog. It stores the order in AppSettings with the
 * changed flag and saves its ordinal in preferences. It then starts a SavePlaylistTask for that
 * order, passing owner.
 */
package app.playlist;

import android.content.SharedPreferences;

import app.dialog.ListDialog;
import app.media.model.SongSortOrder;
import logging.ErrorLogger;
import settings.AppSettings;

public final class SortingTypeListener implements
    ListDialog.ItemSelectListener {

	public final PlaylistFragment fragment;
	public final PlaylistTaskListener owner;

	public SortingTypeListener(PlaylistFragment fragment, PlaylistFragment owner) {
		this.fragment = fragment;
		this.owner = owner;
	}

	@Override
	public void onItemSelected(int newItemIndex) {
		try {
			// Indexes outside the enum, such as -1, are ignored; index 2 maps to
			// SongSortOrder.values()[2] and stores ordinal 2.
			if (newItemIndex >= 0 && newItemIndex < SongSortOrder.values().length) {
				SongSortOrder sortOrder = SongSortOrder.values()[newItemIndex];
				AppSettings.sortOrder = sortOrder;
	
				AppSettings.sortOrderChanged = true;
	
				SharedPreferences preferences = AppSettings.prefs;
				SharedPreferences.Editor editor = preferences.edit();
				editor.putInt("PlaylistSortingType", sortOrder.ordinal());
				editor.apply();
	
				SavePlaylistTask task = new SavePlaylistTask(fragment.getContext(), owner);
				task.execute(new SongSortOrder[]{sortOrder});
			}
		} catch (Exception e) {
			ErrorLogger.logException(e);
		}
	}
}
