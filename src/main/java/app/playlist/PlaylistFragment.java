/*
 * Base playlist fragment that owns a popup of list-wide actions: save as a named user playlist,
 * selection mode, sort order and remove all. Tapping the menu button first enables or disables
 * these items by whether the list has rows, then shows the popup. Choosing an item opens a dialog
 * whose listener writes to AppSession or AppSettings and reloads the list. initViews must run
 * before onClick, since it creates the menu.
 */
package app.playlist;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.view.View;
import android.widget.Adapter;
import android.widget.Toast;

import app.dialog.EditBoxDialog;
import app.dialog.EnumChoiceDialog;
import app.dialog.MessageBoxDialog;
import graphics.BitmapUtils;
import logging.ErrorLogger;
import app.playlist3.TrackList;
import app.popup.PopupBase;
import app.quickaction.QuickActionController;
import app.quickaction.QuickActionHost;
import app.quickaction.QuickActionItem;
import app.quickaction.QuickActionPopup;
import session.AppSession;
import settings.AppSettings;
import app.storage.DatabaseHelper;
import jalrevik.reel.tape.recorder.R;
import ui.dialogs.DialogButtons;

public abstract class PlaylistFragment extends BaseListFragment {

	public static final int defaultValue = 0;

	/**
	 * Created in initViews; onClick and updateMenuState rely on it being set.
	 */
	public PlaylistPopupMenu menu;

	/**
	 * Implemented by subclasses; called when the popup's selection item is chosen.
	 */
	public abstract void enterSelectionMode();

	@Override
	public void initViews() {
		try {
			super.initViews();
			
			menu = new PlaylistPopupMenu(getContext());
		} catch (Exception e) {
			ErrorLogger.logException(e);
		}
	}

	/**
	 * Saves whatever AppSession.tracks holds when the name is confirmed, not when the
	 * dialog opened.
	 */
	public void onSaveNameConfirmed(String playlistName) {
		TrackList tracks = AppSession.tracks;
		savePlaylistAs(tracks, playlistName);
	}

	/**
	 * Finds the largest number N after the prefix among saved playlist names and offers prefix
	 * plus N + 1 as the default. For example, rows Playlist3, Playlist10 and PlaylistA give N = 10
	 * and the text Playlist11; with no matching rows it offers Playlist1.
	 */
	public final void showSavePlaylistDialog() {
		// Generate default name for new playlist

		final String prefix = "Playlist";
		final int offset = prefix.length();
		
		int defaultIndex = 0;

		DatabaseHelper dbHelper = new DatabaseHelper(getContext());
		SQLiteDatabase database = dbHelper.getReadableDatabase();

		String selection = "_name LIKE ?";

		// SQLite's LIKE ignores ASCII case by default, so names beginning with any casing of the
		// prefix are read; they have the same length, so the substring below still cuts at the
		// right place.
		String[] selectionArgs = { prefix + "%" };
		Cursor cursor = database.query(
			"user_playlists",
			null, selection, selectionArgs, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				int playlistNameIndex = 
					cursor.getColumnIndex("_name");

				// The loop body runs at least once because moveToFirst succeeded; it ends when
				// moveToNext returns false.
				while (true) {
					String playlistName = cursor.getString(playlistNameIndex);
					// Takes everything after the 8 prefix characters.
					String playlistNumber = playlistName.substring(offset, playlistName.length());

					int number = 0;
					try {
						// A suffix that is not a plain integer, such as A or an empty string,
						// throws and leaves number at 0, so it never raises the maximum.
						number = Integer.parseInt(playlistNumber);
					} catch (NumberFormatException e) {
					}
					
					defaultIndex = Math.max(defaultIndex, number);

					if (!cursor.moveToNext()) {
						break;
					}
				}
			}

			// The cursor and the database are closed before the dialog opens; nothing below reads
			// them.
			cursor.close();
		}

		database.close();

		defaultIndex++;
	
		// Show new name entry dialog

		EditBoxDialog dialog = EditBoxDialog.newInstance(
			R.string.msgbox_header_save, R.string.msgbox_do_save,
			prefix + String.valueOf(defaultIndex), R.attr.attrIconPlaylist);

		// Entered text is passed on unchecked; savePlaylistAs drops null or blank names.
		dialog.listener = new EditBoxDialog.InputListener() {
			@Override
			public void onTextEntered(String message) {
				onSaveNameConfirmed(message);
			}
		};

		// Runs whether or not a name was saved. refreshData is posted 250 ms later on the looper
		// of the thread that creates the Handler.
		dialog.dismissListener = new EditBoxDialog.DismissListener() {
			@Override
			public void onDismiss() {
				try {
					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
						@Override
						public void run () {
							refreshData();
						}
					}, 250);
				} catch (Exception e) {
					ErrorLogger.logException(e);
				}
			}
		};

		dialog.show(getFragmentManager(), "askPlaylistName");
	}

	/**
	 * Null or whitespace-only names do nothing. Otherwise the new row id becomes the current user
	 * playlist, both in AppSettings with its changed flag and in preferences under UserPlaylistId,
	 * and the list reloads.
	 */
	public final void savePlaylistAs(TrackList playlist, String playlistName) {
		try {
			if (playlistName != null && !playlistName.trim().isEmpty()) {
				DatabaseHelper dbHelper = new DatabaseHelper(getContext());
				int userPlaylistId = dbHelper.createUserPlaylist(playlist, playlistName);
	
				AppSettings.userPlaylistId = userPlaylistId;
				AppSettings.userPlaylistChanged = true;
	
				SharedPreferences preferences = AppSettings.prefs;
				SharedPreferences.Editor editor = preferences.edit();
				editor.putInt("UserPlaylistId", userPlaylistId);
				// apply updates the in-memory preferences at once and writes to disk in the
				// background.
				editor.apply();			
	
				loadTracks(false);
			}
		} catch (Exception e) {
			ErrorLogger.logException(e);
		}
	}

	/**
	 * Save, remove all, sorting and selection are enabled only when the list has rows; a missing
	 * adapter counts as zero rows. Items not found by id are skipped.
	 */
	public final void updateMenuState() {
		try {
			Adapter adapter = listView.getAdapter();
			boolean isEmpty = (adapter != null ? adapter.getCount() : 0) == 0;

			QuickActionItem item = menu.getItem2(PlaylistPopupMenu.ITEM_REMOVE_ALL);
			if (item != null) {
				item.enabled = !isEmpty;
			}

			item = menu.getItem2(PlaylistPopupMenu.ITEM_SAVE);
			if (item != null) {
				item.enabled = !isEmpty;
			}

			item = menu.getItem2(PlaylistPopupMenu.ITEM_SORTING);
			if (item != null) {
				item.enabled = !isEmpty;
			}

			item = menu.getItem2(PlaylistPopupMenu.ITEM_SELECTION);
			if (item != null) {
				item.enabled = !isEmpty;
			}
		} catch (Exception e) {
			ErrorLogger.logException(e);
		}
	}

	@Override
	public void onClick(View view) {
		try {
			int id = view.getId();

			// Menu state is refreshed right before showing, so it matches the current row count.
			if (id == R.id.btn_menu) {
				updateMenuState();
				menu.show(menuButton, AppSettings.isCompactLayout());
			}
		} catch (Exception e) {
			ErrorLogger.logException(e);
		}

		// Runs even when the menu code above threw, since that exception is caught first.
		super.onClick(view);
	}

	/**
	 * Popup of list-wide actions. The constructor builds the items and their listener, then hands
	 * the popup to the inherited host field.
	 */
	public final class PlaylistPopupMenu extends QuickActionController {

		/**
		 * Action ids; updateMenuState looks items up by these and the listener dispatches on them.
		 */
		static final int ITEM_SAVE = 1;
		static final int ITEM_REMOVE_ALL = 2;
		static final int ITEM_SORTING = 3;
		static final int ITEM_SELECTION = 4;

		public PlaylistPopupMenu(Context context) {
			Resources resources = getResources();

			// The popup's second argument is 0 when this value equals ORIENTATION_LANDSCAPE and 1
			// otherwise.
			int screenOrientation = com.google.android.gms.internal.ads.h_2.s(getActivity());

			QuickActionPopup menu = new QuickActionPopup(context,
				(
					(screenOrientation == Configuration.ORIENTATION_LANDSCAPE) ?
						0 : 1
				)
			);
			
			// Items are added in this order: save, selection, sort by, remove all.
			QuickActionItem item = new QuickActionItem(
				ITEM_SAVE, resources.getString(R.string.action_save),
				BitmapUtils.getThemedDrawable(R.attr.attrIconSave, getActivity().getTheme()));
			menu.addItem(item);
			
			item = new QuickActionItem(
				ITEM_SELECTION, resources.getString(R.string.action_selection),
				BitmapUtils.getThemedDrawable(R.attr.attrIconSelection, getActivity().getTheme()));
			menu.addItem(item);

			item = new QuickActionItem(
				ITEM_SORTING, resources.getString(R.string.action_sort_by),
				BitmapUtils.getThemedDrawable(R.attr.attrIconSort, getActivity().getTheme()));
			menu.addItem(item);
			
			item = new QuickActionItem(
				ITEM_REMOVE_ALL, resources.getString(R.string.action_remove_all),
				BitmapUtils.getThemedDrawable(R.attr.attrIconTrashCan, getActivity().getTheme()));
			menu.addItem(item);

			PopupBase.PopupListener itemListener = new PopupBase.PopupListener() {
				@Override
				public void onItemSelected(QuickActionHost host, int position, int actionId) {
					QuickActionItem target = null;

					try {
						// If the id lookup throws, the selection is dropped after logging.
						target = host.getItemById(actionId);
					} catch (Exception e) {
						ErrorLogger.logException(e);
						return;
					}

					try {
						PlaylistPopupMenu menu = PlaylistPopupMenu.this;
						if (actionId == ITEM_SAVE) {						
							menu.getOuterFragmentRef().showSavePlaylistDialog();
						} else if (actionId == ITEM_REMOVE_ALL) {
							PlaylistFragment fragment = menu.getOuterFragmentRef();
							Context context = fragment.getContext();
	
							// Remove all happens only after Yes in this dialog, through
							// ClearPlaylistConfirmListener.
							MessageBoxDialog dialog = MessageBoxDialog.newInstanceFromResources(context,
								R.string.msgbox_header_remove_all, R.string.msgbox_do_remove_all,
								DialogButtons.YesNo, R.attr.attrIconTrashCan);
	
							dialog.confirmListener = new ClearPlaylistConfirmListener(fragment);
	
							dialog.show(fragment.getFragmentManager(), "cleanUpPlaylist");
						} else if (actionId == ITEM_SORTING) {
							PlaylistFragment fragment = menu.getOuterFragmentRef();
	
							// Opens with the current sort order preselected; SortingTypeListener
							// gets this fragment as both its fragment and its owner.
							EnumChoiceDialog eventTypeDialog = EnumChoiceDialog.newInstance(fragment.getContext(),
								R.string.pref_sorting_type, R.array.pref_sorting_type_entries,
								AppSettings.getSortOrder(), R.attr.attrIconSort);
							SortingTypeListener listener = new SortingTypeListener(fragment, fragment);
	
							eventTypeDialog.itemSelectListener = listener;
							eventTypeDialog.show(fragment.getFragmentManager(), "chooseSortingType");
						} else if (actionId == ITEM_SELECTION) {
							PlaylistFragment fragment = menu.getOuterFragmentRef();
							fragment.enterSelectionMode();
						} else {
							// Ids without a branch show a short toast with the item title found by
							// the lookup above.
							Toast notice = Toast.makeText(menu.getOuterFragmentRef().getContext(),
								target.title + " selected", Toast.LENGTH_SHORT);
							notice.show();
						}
					} catch (Exception e) {
						ErrorLogger.logException(e);
					}
				}
			};
			menu.listener = itemListener;

			// The dismiss listener set here has an empty onDismiss.
			menu.setOnDismissListener(new PlaylistPopupMenuDismissListener());
			
			// Assigned last, once the items and the listener are in place.
			host = menu;
		}

		/**
		 * Lets the anonymous listener reach the outer fragment through the menu instance.
		 */
		final private PlaylistFragment getOuterFragmentRef() {
			return PlaylistFragment.this;
		}
	}
}
