/*
 * Track list fragment with a per-row popup for play or pause, play twice, remove, and moving a
 * track up or down. loadTracks rebuilds the list adapter from the session list. A row's action tap
 * reaches onActionClick, which refreshes the popup items for that row, records its position and
 * track in the popup, and shows it. The popup listener then moves the track in AppSession.tracks
 * under AppSession.lock, flips flags in place, or opens a confirm dialog, and reloads or redraws
 * the list. initViews must run first, as it creates the popup.
 */
package app.playlist;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.lifecycle.d0_2;

import app.dialog.MessageBoxDialog;
import logging.ErrorLogger;
import model.Track;
import app.playback.PlaybackView;
import app.playback2.PlaybackState2;
import app.playlist3.TrackList;
import app.popup.PopupBase;
import app.popup.PopupHost;
import app.quickaction.PlaylistQuickAction;
import app.quickaction.QuickActionAdapter;
import app.quickaction.QuickActionController;
import app.quickaction.QuickActionHost;
import app.quickaction.QuickActionItem;
import app.quickaction.QuickActionPopup;
import session.AppSession;
import settings.AppSettings;
import listeners.ActionListener;
import app.ui.playlist.PlaylistAdapter;
import app.window.ScrollPositionHelper;
import graphics.BitmapUtils;
import jalrevik.reel.tape.recorder.R;
import ui.dialogs.DialogButtons;

public abstract class TrackListFragment extends PlaylistFragment
    implements ActionListener, PlaylistAdapter.PendingLoad {

	/**
	 * Created in initViews; onActionClick and updateMenuForPosition read it.
	 */
	public TrackPopupMenu popupMenu;

	/**
	 * Rebuilds the list adapter from AppSession.tracks and refreshes selectedItem from the
	 * playback view; any exception is logged, not thrown.
	 */
	@Override
	public final void loadTracks(boolean notify) {
		try {
			TrackList playlist = AppSession.tracks;
			if (playlist != null) {
				// The adapter is built on the result of playlist.copy(), with this fragment set as
				// its itemActionHandler and pendingLoad.
				PlaylistAdapter adapter = new PlaylistAdapter(rootView.getContext(), playlist.copy(), getTitle());
				adapter.itemActionHandler = this;
				adapter.pendingLoad = this;
				listView.setDragNDropAdapter(adapter);

				// The loading indicator is turned off only when a session list existed.
				setLoading(R.string.loading, false);
			}

			// A null view leaves selectedItem as it was.
			PlaybackView playbackView = d0_2.g(PlaybackView.class);
			if (playbackView != null) {
				selectedItem = playbackView.getSongInfo();
			}
		} catch (Exception e) {
			ErrorLogger.logException(e);
		}
	}

	@Override
	public void initViews() {
		try {
			super.initViews();
			
			popupMenu = new TrackPopupMenu(getContext());
		} catch (Exception e) {
			ErrorLogger.logException(e);
		}
	}

	/**
	 * Shows a Yes/No dialog naming the track; the removal itself is left to ConfirmCallback, which
	 * gets the fragment and the track.
	 */
	public static void confirmRemoveTrack(
		TrackListFragment parentFragment, Track correspondingTrack) {
			try {
				MessageBoxDialog messageBox;
				Resources resources = parentFragment.getResources();
		
				String trackName = correspondingTrack.title;
				final int maxLength = 48;
				// Titles over 48 characters keep the first 47 plus an ellipsis, so a 60-character
				// title shows as 48 characters; shorter titles pass unchanged.
				if (trackName.length() > maxLength) {
					StringBuilder truncatedName = new StringBuilder();
					truncatedName.append(trackName.substring(0, maxLength - 1));
					truncatedName.append("\u2026");
					trackName = truncatedName.toString();
				}
		
				String message = String.format(
					resources.getString(R.string.msgbox_do_remove_track), trackName);
				
				messageBox = MessageBoxDialog.newInstance(
					resources.getString(R.string.msgbox_header_remove_track),
						message, DialogButtons.YesNo, R.attr.attrIconTrashCan);
				messageBox.confirmListener = new ConfirmCallback(parentFragment, correspondingTrack);
		
				messageBox.show(parentFragment.getFragmentManager(), "removeTrack");
			} catch (Exception e) {
				ErrorLogger.logException(e);
			}
    }

	/**
	 * Sets the popup's up and down flags from the row's place among count rows, then refreshes the
	 * play twice tick and the play/pause caption for that row's track. With 5 rows, position 0
	 * disables up and position 4 disables down; a single row disables both.
	 */
	public final void updateMenuForPosition(int position) {
		try {
			Adapter adapter = listView.getAdapter();
			int count = adapter != null ? adapter.getCount() : 0;

			QuickActionHost menu = popupMenu.host;
			if (menu instanceof PlaylistQuickAction) {
				PlaylistQuickAction menuImpl = (PlaylistQuickAction) menu;
				menuImpl.upEnabled = position > 0;
				menuImpl.downEnabled = position < count - 1;
			}

			// A null row leaves the item states from the previously shown row.
			Track track = (Track) listView.getItemAtPosition(position);
			if (track != null) {
				// Play twice state

				QuickActionItem item = popupMenu.getItem2(TrackPopupMenu.ITEM_ADD_TO_SELECTION);
				if (item != null) {
					item.selected = track.playTwice;
				}

				// Play/pause item

				item = popupMenu.getItem2(TrackPopupMenu.ITEM_PLAYPAUSE);
				PlaybackView playbackView = d0_2.g(PlaybackView.class);
				if (item != null && playbackView != null) {
					PlaybackState2 playbackState = playbackView.getPlaybackState();

					Drawable drawable;
					// Pause and the stop icon appear only when this row is the selected track and
					// playback is Playing; any other case offers Play.
					if (track.isSameTrack(selectedItem) && playbackState == PlaybackState2.Playing) {
						item.title = getResources().getString(R.string.action_pause);
						drawable = BitmapUtils.getThemedDrawable(R.attr.attrIconStop, getActivity().getTheme());
					} else {
						item.title = getResources().getString(R.string.action_play);
						drawable = BitmapUtils.getThemedDrawable(R.attr.attrIconPlay, getActivity().getTheme());
					}

					item.icon = drawable;
				}
			}
		} catch (Exception e) {
			ErrorLogger.logException(e);
		}
	}

	@Override
	public final void onActionClick(View anchor, int position) {
		try {
			// Items are refreshed before the popup records the new row and is shown.
			updateMenuForPosition(position);		

			// Select target and show menu

			popupMenu.position = position;
			// The position and track stored here are what every popup action acts on.
			popupMenu.track = (Track) listView.getAdapter().getItem(position);
			popupMenu.show(anchor, AppSettings.isCompactLayout());
		} catch (Exception e) {
			ErrorLogger.logException(e);
		}
	}

	/**
	 * Per-row popup; its track and position fields name the row it was opened for and are set by
	 * onActionClick.
	 */
	public final class TrackPopupMenu extends QuickActionController {
		static final int ITEM_PLAYPAUSE = 1;
		static final int ITEM_ADD_TO_SELECTION = 2;
		static final int ITEM_REMOVE = 3;
		static final int ITEM_MOVE_UP = 768093;
		static final int ITEM_MOVE_DOWN = 445801;

		public Track track;
		public int position;

		public TrackPopupMenu(Context appContext) {
			Resources resources = getResources();
			// A PlaylistQuickAction, which the listener casts the host to and
			// updateMenuForPosition checks for the up/down flags.
			QuickActionPopup menu = new PlaylistQuickAction(appContext);
			
			int id = ITEM_REMOVE;
			menu.addItem(new QuickActionItem(
				id, resources.getString(R.string.action_remove),
				BitmapUtils.getThemedDrawable(R.attr.attrIconTrashCan, getActivity().getTheme())));
			
			id = ITEM_ADD_TO_SELECTION;
			QuickActionItem selectionItem = new QuickActionItem(
				id, resources.getString(R.string.action_play_twice),
				BitmapUtils.getThemedDrawable(R.attr.attrIconPlayTwice, getActivity().getTheme()));
			selectionItem.highlighted = true;
			menu.addItem(selectionItem);

			id = ITEM_PLAYPAUSE;
			// Icon and caption of this item are set in updateMenuForPosition(...)
			QuickActionItem playpauseItem = new QuickActionItem(id, null, null);
			playpauseItem.highlighted = true;
			menu.addItem(playpauseItem);

			menu.listener = new PopupBase.PopupListener() {
				@Override
				public void onItemSelected(QuickActionHost host, int position, int actionId) {
					QuickActionItem target = null;

					PlaylistQuickAction popup;
					try {
						// A host of any other type is logged and the action is dropped.
						popup = (PlaylistQuickAction) host;
					} catch (Exception e) {
						ErrorLogger.logException(e);
						return;
					}

					try {
						TrackPopupMenu menu = TrackPopupMenu.this;
						switch (actionId) {
							case ITEM_ADD_TO_SELECTION :
								if (menu.track != null) {
									target = host.getItemById(actionId);
									toggleSelected(menu, host, position, target);
								}

								break;
							case ITEM_PLAYPAUSE :
								if (menu.track != null) {
									getOuterFragment().togglePlayback(menu.track);
									// Playback is toggled first. 100 ms later the row's items are
									// recomputed and the popup adapter is notified, so the caption
									// and icon are redrawn.
									new Handler().postDelayed(new Runnable() {
										@Override
										public void run() {
											try {
												getOuterFragment().updateMenuForPosition(menu.position);

												if (popup.getListView() != null) {
													ListAdapter listAdapter = popup.getListView().getAdapter();
													if (listAdapter != null
														&& (listAdapter instanceof QuickActionAdapter)) {
															QuickActionAdapter quickActionAdapter = (QuickActionAdapter) listAdapter;
															quickActionAdapter.notifyDataSetChanged();
														}
												}
											} catch (Exception e) {
												ErrorLogger.logException(e);
											}
										}
									}, 100);
								}

								break;
							case ITEM_REMOVE :
								if (menu.track != null) {
									TrackListFragment parentFragment = getOuterFragment();
									confirmRemoveTrack(parentFragment, menu.track);
									// The track is cleared once the dialog is shown, and the
									// callback keeps its own reference. Later taps on actions that
									// need the track do nothing until onActionClick sets it again.
									menu.track = null;
								}
								break;
							case ITEM_MOVE_UP :
								// Bounds are checked here against the row count; moveTrack checks
								// them again against the session list.
								if (menu.position > 0) {
									moveTrack(menu, popup, -1);
								}
								break;
							case ITEM_MOVE_DOWN :
								if (menu.position < getOuterFragment().listView.getAdapter().getCount() - 1) {
									moveTrack(menu, popup, 1);
								}
								break;
						}
					} catch (Exception e) {
						ErrorLogger.logException(e);
					}
				}
			};

			menu.setOnDismissListener(new TrackPopupMenuDismissListener());

			host = menu;
		}

		private TrackListFragment getOuterFragment() {
			return TrackListFragment.this;
		}

		/**
		 * Moves the popup's row by steps in AppSession.tracks. It keeps the list scroll, the
		 * popup's row and the popup window in step with the move.
		 */
		public static void moveTrack(
			TrackPopupMenu menu, PlaylistQuickAction parentMenu, int steps) {
				// Save scroll position, so adapter reloading will be processed properly

				ListView listView = menu.getOuterFragment().listView;

				final String TAG = TrackPopupMenu.class.getSimpleName();
				final long defaultValue = -1;
				// Scroll is saved before loadTracks replaces the adapter and is restored right
				// after it.
				ScrollPositionHelper.savePosition(listView, TAG, defaultValue);

				// Update track indexes

				Track selectedItem = menu.track;
				if (selectedItem != null) {
					Track temp = menu.getOuterFragment().selectedItem;
					// If the fragment's selectedItem is a different object for the same track, its
					// position is shifted as well.
					if (temp != null && temp != selectedItem && selectedItem.isSameTrack(temp)) {
						temp.position = selectedItem.position + steps;
					}

					selectedItem.position += steps;
				}

				// Update track list in session

				int index1 = menu.position;
				// Example: position 2 with steps -1 takes the track out at 2 and inserts it at 1,
				// swapping it with the row above.
				int index2 = menu.position + steps;
				boolean updated = false;
				// Remove and insert happen under AppSession.lock, so code holding the same
				// lock never sees the list with the track taken out.
				synchronized (AppSession.lock) {
					TrackList currentTracks = AppSession.tracks;
					if (currentTracks != null) {
						// Both indexes must lie inside the session list; otherwise nothing is
						// moved and updated stays false.
						if (index1 >= 0 && index2 >= 0
							&& index1 < currentTracks.size() && index2 < currentTracks.size()) {
								Track audioFile = currentTracks.remove(index1);
								currentTracks.add(index2, audioFile);
		
								AppSession.saveTracks();
								AppSession.notifyChanged();
		
								updated = true;
							}
					}
				}

				if (updated) {
					// The playback notifier is flagged only when the session list changed.
					AppSession.playbackNotifier.setChanged(true);
				}

				menu.getOuterFragment().loadTracks(false);
				ScrollPositionHelper.restorePosition(listView, TAG, defaultValue);

				// Update menu position

				menu.position = index2;
				// menu.position now holds index2, so the up/down flags are recomputed for the new
				// row.
				menu.getOuterFragment().updateMenuForPosition(menu.position);

				// Update parent menu on list item position

				int itemHeight = menu.getOuterFragment().getContext().getResources()
					.getDimensionPixelSize(R.dimen.list_item_height);
				// The window moves one row height in the direction of steps; with a 48 px item
				// height, steps -1 gives delta -48.
				int delta = Integer.signum(steps) * itemHeight;

				parentMenu.updatePanelState();
				if (parentMenu.position != null) {
					parentMenu.position.set(
						parentMenu.position.x + 0, parentMenu.position.y + delta);

					// Keeps the popup's width and height, changing only its position.
					parentMenu.popupWindow.update(parentMenu.position.x, parentMenu.position.y,
						parentMenu.popupWindow.getWidth(), parentMenu.popupWindow.getHeight());
				}

				// Refresh UI
				
				if (parentMenu.getListView() != null) {
					// Notifying the popup adapter redraws the items after their up/down flags
					// changed.
					ListAdapter listAdapter = parentMenu.getListView().getAdapter();
					if (listAdapter != null
						&& (listAdapter instanceof QuickActionAdapter)) {
						QuickActionAdapter quickActionAdapter = (QuickActionAdapter) listAdapter;
						quickActionAdapter.notifyDataSetChanged();
					}
				}
		}

		/**
		 * Flips the popup track's play-twice flag and copies it to the session entry at
		 * menu.position, every adapter row with the same id and the popup item, then redraws.
		 */
		public static void toggleSelected(TrackPopupMenu menu, QuickActionHost host, int position, QuickActionItem target) {
			// Flipped on the popup's track first; every copy below takes this value.
			menu.track.playTwice = !menu.track.playTwice;

			// Update item in session track list

			TrackList currentTrackList = AppSession.tracks;
			if (currentTrackList != null && (menu.position >= 0 && menu.position < currentTrackList.size())) {
				// The session entry is found by menu.position, not by id.
				Track fileName = currentTrackList.get(menu.position);

				if (fileName != null) {
					fileName.playTwice = menu.track.playTwice;
				}
			}

			// Update item in adapter data source

			TrackListFragment parent = menu.getOuterFragment();

			ListView listView = parent.listView;
			if (listView != null && listView.getAdapter() != null) {
				for (int i = 0; i < parent.listView.getAdapter().getCount(); i++) {
					Track currentCursorItem = (Track) parent.listView.getAdapter().getItem(i);

					// Adapter rows are matched by id, so every row with this track's id gets the
					// flag.
					if (currentCursorItem.id == menu.track.id) {
						currentCursorItem.playTwice = menu.track.playTwice;
					}
				}
			}

			// Update current item in QuickAction menu

			target.selected = menu.track.playTwice;

			// Update view of current item inside QuickAction menu

			ViewGroup viewGroup = host.getListView();
			if (viewGroup != null) {
				// The child index is the popup item position, so only that visible item view is
				// recolored in place.
				View view = viewGroup.getChildAt(position);

				if (view != null && view.getTag() != null) {
					QuickActionAdapter.ItemViewHolder itemHolder = (QuickActionAdapter.ItemViewHolder) view.getTag();
					if (itemHolder != null) {
						itemHolder.applyColors(target, ((PopupHost) host).context);
					}
				}
			}

			// Update view of current item inside ListView

			if (listView != null && listView.getAdapter() != null) {
				PlaylistAdapter adapter = (PlaylistAdapter) parent.listView.getAdapter();
				// Redraws the list rows with the new flags.
				adapter.notifyDataSetChanged();
			}
		}
	}
}
