/*
 * Abstract base for track list screens. v0 inflates the subclass layout, and initViews wires the
 * list, the waiting overlay and the buttons, registering the fragment with BroadcastListeners.
 * Track-info broadcasts call selectAndReveal, which highlights a row and scrolls to it when
 * needed. It relies on selectedItem and on the visible range that onScroll keeps current. Row taps
 * toggle playback through PlaybackView and PlayerCommands. The add button opens AddMenu, whose
 * entries start source actions. Task callbacks show or hide the waiting overlay and save or
 * restore the scroll position. w0 undoes the registrations and releases resources.
 */
package app.playlist;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.c0_2;
import androidx.lifecycle.d0_2;

import app.actions.LibrarySource;
import app.actions.OpenContentAction;
import app.actions.PlaylistLoadAction;
import app.library.list.BaseFragment;
import app.playback.PlaybackView;
import app.playback.broadcast.BroadcastListeners;
import app.playback2.PlaybackState2;
import app.player.PlayerCommands;
import app.quickaction.QuickActionController;
import app.quickaction.QuickActionItem;
import app.ui.playlist.PlaylistAdapter;
import app.window.GripHelper;
import app.window.ScrollPositionHelper;
import ui.theme.AppHelpers;

import com.google.android.gms.internal.ads.u_2;
import com.syterel.views.Views.CircleButton.CircleButton;
import com.syterel.views.Views.CustomImageButton;
import com.syterel.views.Views.DragNDropListView.DragNDropListView;

import popup.PopupMenuBuilder;

import logging.ErrorLogger;

import model.Track;

import graphics.BitmapUtils;

import jalrevik.reel.tape.recorder.R;

import settings.AppSettings;

public abstract class BaseListFragment extends BaseFragment implements PlaylistTaskListener,
        View.OnClickListener, AdapterView.OnItemClickListener, BroadcastListeners.TrackInfoListener,
        BroadcastListeners.ServiceStateListener, AbsListView.OnScrollListener {

    public static final int NO_POSITION;

    static {
        NO_POSITION = 0;
    }

    /**
     * Track whose row carries the playing highlight; null until the first highlight, and
     * togglePlayback compares against it.
     */
    public Track selectedItem = null;

    public View rootView;
    public DragNDropListView listView;
    public View waitingView;
    public TextView waitingText;
    public Button menuButton;
    public CircleButton addButton;
    public AddMenu addMenu;

    /**
     * Range of visible adapter positions reported by onScroll, with lastVisible exclusive; both
     * stay -1 until the first scroll callback.
     */
    public int firstVisible = -1;
    public int lastVisible = -1;

    @Override
    public void onTaskRefresh() {
        try {
            if (addButton != null) {
                // Shows the popup anchored on the add button; this runs both for a task refresh
                // and for an add button click.
                addMenu.show(addButton, AppSettings.isCompactLayout());
            }
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }

    public abstract String getTitle();

    public abstract void refreshData();

    public abstract u_2 getDataSource();

    public abstract int getLayoutResId();

    /**
     * Every listener here is attached before the list is shown. The list and the waiting view
     * start invisible until setLoading makes one of them visible.
     */
    public void initViews() {
        try {
            listView = rootView.findViewById(R.id.list);
            listView.setOnItemClickListener(this);
            listView.setVisibility(View.INVISIBLE);
            listView.setDraggingEnabled(false);
            listView.setOnScrollListener(this);
            waitingView = rootView.findViewById(R.id.waiting);
            waitingView.setVisibility(View.INVISIBLE);
            waitingText = rootView.findViewById(R.id.waitingText);
            menuButton = rootView.findViewById(R.id.btn_menu);
            menuButton.setOnClickListener(this);
            addButton = rootView.findViewById(R.id.btn_add);
            addButton.setOnClickListener(this);
            View grip = rootView.findViewById(R.id.grip);
            // The grip and the back button are looked up with a null check because a layout may
            // lack them; both end in onBackClicked.
            if (grip != null) {
                grip.setOnClickListener(new MenuClickListener(this));
            }
            addMenu = new AddMenu(requireContext());
            // This registration in static lists is undone in w0; without that step, the lists keep
            // referring to this fragment.
            BroadcastListeners.trackInfoListeners.add(this);
            BroadcastListeners.serviceStateListeners.add(this);
            CustomImageButton backBtn = rootView.findViewById(R.id.btn_back);
            if (backBtn != null) {
                backBtn.setOnClickListener(new BackClickListener(this));
            }
            GripHelper.adjustGripHeight(Z(), rootView);
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }

    public void showSourcePicker(Context context, c0_2 fragmentManager) {
        new OpenContentAction(getDataSource()).runIfPermitted(context, fragmentManager);
    }

    public final void selectAndReveal(Track track) {
        try {
            highlightItem(track, null);
            if (needScroll(track)) {
                onItemChanged(track);
            }
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }

    /**
     * Returns true when the track is outside the visible rows or on the last one. For example,
     * with firstVisible 10 and lastVisible 20, position 5 or 19 returns true and 15 returns false.
     * Before any scroll both bounds are -1, so every position returns true.
     */
    private boolean needScroll(Track track) {
        try {
            if (listView != null && track != null) {
                return track.position < firstVisible || track.position >= lastVisible - 1;
            }
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
        return false;
    }

    /**
     * With flag set, this hides the list, disables both buttons and shows the waiting view with
     * the msgId text; clearing the flag reverses all of these.
     */
    public final void setLoading(int msgId, boolean flag) {
        listView.setVisibility(flag ? View.INVISIBLE : View.VISIBLE);
        addButton.setEnabled(!flag);
        menuButton.setEnabled(!flag);
        waitingView.setVisibility(flag ? View.VISIBLE : View.INVISIBLE);
        waitingText.setText(getResources().getString(msgId));
    }

    /**
     * Sends PAUSE only when the tapped track is the highlighted one and playback is Playing.
     * Otherwise it first selects and reveals the track if the player holds a different one, then
     * sends PLAY. It returns without action when either lookup yields null.
     */
    public final void togglePlayback(Track track) {
        PlaybackView playbackView = d0_2.g(PlaybackView.class);
        PlayerCommands playerCommands = com.google.android.gms.internal.ads.h_2.m(PlayerCommands.class);
        if (playbackView == null || playerCommands == null) {
            return;
        }
        String action;
        PlaybackState2 state = playbackView.getPlaybackState();
        if (track.isSameTrack(selectedItem) && state == PlaybackState2.Playing) {
            action = "PAUSE";
        } else {
            if (!track.isSameTrack(playbackView.getSongInfo())) {
                playerCommands.selectTrack(track);
                selectAndReveal(track);
            }
            action = "PLAY";
        }
        playerCommands.sendAction(action);
    }

    /**
     * A row index is the adapter position minus the first visible position, so getChildAt returns
     * null for off-screen rows, and those rows are skipped. The same track at the same position
     * returns early. A different position clears the old row's highlight first. A null track only
     * resets selectedItem.
     */
    public final void highlightItem(Track track, View view) {
        if (track != null) {
            Track previous = selectedItem;
            if (previous != null) {
                int previousPosition = previous.position;
                if (previousPosition == track.position) {
                    if (previous.id == track.id) {
                        return;
                    }
                } else {
                    int pos = previousPosition - listView.getFirstVisiblePosition();
                    View previousView = listView.getChildAt(pos);
                    if (previousView != null) {
                        requireContext();
                        PlaylistAdapter.clearPlayingState(previousView);
                    }
                }
            }
            if (view == null) {
                int pos = track.position - listView.getFirstVisiblePosition();
                view = listView.getChildAt(pos);
            }
            if (view != null) {
                PlaylistAdapter.applyPlayingState(requireContext(), view);
            }
        }
        selectedItem = track;
    }


    @Override
    public final void onServiceState(PlaybackState2 state) {
        try {
            View itemView = null;
            if (selectedItem != null) {
                int pos = selectedItem.position - listView.getFirstVisiblePosition();
                itemView = listView.getChildAt(pos);
            }
            if (itemView != null) {
                PlaylistAdapter.applyPlayingState(requireContext(), itemView);
            }
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            if (v.getId() == R.id.btn_add) {
                this.onTaskRefresh();
            }
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            Track track = (Track) parent.getItemAtPosition(position);
            if (track != null) {
                togglePlayback(track);
                highlightItem(track, view);
            }
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int state) {
    }

    @Override
    public final void onScroll(AbsListView view, int first, int visible, int total) {
        this.firstVisible = first;
        // visible is a count, so lastVisible is one past the last visible position; for first 10
        // and visible 10 it becomes 20.
        lastVisible = first + visible;
    }

    public abstract void onBackClicked();

    @Override
    public View v0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is not attached to the container here; initViews handles its own exceptions,
        // and rootView is returned either way.
        rootView = inflater.inflate(getLayoutResId(), container, false);
        try {
            initViews();
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
        return rootView;
    }

    @Override
    public final void onTrackInfo(Track track) {
        this.selectAndReveal(track);
    }

    @Override
    public void loadTracks(boolean sort) {
    }

    @Override
    public void w0() {
        // Removes this fragment from both broadcast lists registered in initViews, then disposes
        // the menu and button and releases the list's tags and bitmaps.
        try {
            BroadcastListeners.trackInfoListeners.remove(this);
            BroadcastListeners.serviceStateListeners.remove(this);
            if (addMenu != null) {
                addMenu.dispose();
                addMenu = null;
            }
            if (addButton != null) {
                addButton.dispose();
            }
            AppHelpers.disposeTags(listView);
            BitmapUtils.release(listView);
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
        J = true;
    }

    @Override
    public final void onTaskStarted() {
        try {
            setLoading(R.string.sorting, true);
            ScrollPositionHelper.savePosition(listView, this.getClass().getSimpleName(), -1L);
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }

    @Override
    public final void onTaskFinished() {
        try {
            // Reloads before hiding the overlay, so the list reappears with fresh data before its
            // position is restored.
            loadTracks(false);
            setLoading(R.string.loading, false);
            ScrollPositionHelper.restorePosition(listView, this.getClass().getSimpleName(), -1L);
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }

    @Override
    public final void G0(Bundle savedInstanceState) {
        this.loadTracks(false);
    }

    @Override
    public final void B0() {
        J = true;
        try {
            ScrollPositionHelper.savePosition(listView, this.getClass().getSimpleName(), -1L);
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }

    @Override
    public final void onItemChanged(Track track) {
        try {
            if (listView != null && track != null) {
                // Selects three rows above the track, clamped at 0, so the track sits a few rows
                // below the top; position 10 selects 7 and position 2 selects 0.
                listView.setSelection(Math.max(track.position - 3, 0));
            }
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }

    /**
     * Popup for the add button with three entries whose action ids are 3, 2 and 1; the selection
     * listener dispatches on those ids.
     */
    public final class AddMenu extends QuickActionController {
        public AddMenu(Context context) {
            PopupMenuBuilder b = new PopupMenuBuilder(context);
            b.style = AppSettings.getMenuStyle();
            b.items.add(new QuickActionItem(3, BaseListFragment.this.getResources().getString(R.string.action_playlists),
                    BitmapUtils.getThemedDrawable(R.attr.attrIconPlaylists, BaseListFragment.this.Z().getTheme())));
            b.items.add(new QuickActionItem(2, BaseListFragment.this.getResources().getString(R.string.action_files_and_clouds),
                    BitmapUtils.getThemedDrawable(R.attr.attrIconFolder, BaseListFragment.this.Z().getTheme())));
            b.items.add(new QuickActionItem(1, BaseListFragment.this.getResources().getString(R.string.action_media_library),
                    BitmapUtils.getThemedDrawable(R.attr.attrIconMediaLibrary, BaseListFragment.this.Z().getTheme())));
            b.onItemSelectedListener = new PopupMenuBuilder.OnItemSelectedListener() {
                @Override
                public final void onItemSelected(PopupMenuBuilder menuBuilder, int index, int actionId) {
                    // If the tapped item cannot be fetched, the error is logged and the selection
                    // is ignored.
                    QuickActionItem item = null;
                    try {
                        item = menuBuilder.getItem(index);
                    } catch (Exception e) {
                        ErrorLogger.logError(e);
                        return;
                    }
                    try {
                        // Each known id dismisses the popup before starting its action. Id 1 opens
                        // the source picker, id 2 runs LibrarySource and id 3 runs
                        // PlaylistLoadAction, all on the fragment's data source. Any other id
                        // shows a toast with the item title.
                        if (actionId == 1) {
                            menuBuilder.dismiss();
                            BaseListFragment fragment = outerFragment();
                            fragment.showSourcePicker(context, fragment.a0());
                        } else if (actionId == 2) {
                            menuBuilder.dismiss();
                            new LibrarySource(outerFragment().getDataSource()).runIfPermitted(context, outerFragment().a0());
                        } else if (actionId == 3) {
                            menuBuilder.dismiss();
                            new PlaylistLoadAction(outerFragment().getDataSource()).runIfPermitted(context, outerFragment().a0());
                        } else {
                            Toast.makeText(outerFragment().requireContext(), item.title + " selected", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        ErrorLogger.logError(e);
                    }
                }
            };
            MenuDismissListener dismissListener = new MenuDismissListener();
            // The popup window reports its dismissal to the builder, which forwards it to the
            // empty MenuDismissListener.
            b.popupWindow.setOnDismissListener(b);
            b.onDismissListener = dismissListener;
            host = b;
        }

        /**
         * Gives the anonymous listener access to the enclosing fragment.
         */
        final BaseListFragment outerFragment() {
            return BaseListFragment.this;
        }
    }

}
