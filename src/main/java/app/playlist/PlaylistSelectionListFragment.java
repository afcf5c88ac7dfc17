/*
 * Adds a multi-selection mode to a track list fragment. A long press or enterSelectionMode toggles
 * selectionModeActive, and updateSelectionUi swaps the selection bar for the header, recounts
 * active items and refreshes the list. While the mode is on, an item click toggles that item
 * instead of using the parent's handling, and selectedItemsCount follows those changes. Each
 * change is mirrored into AppSession.tracks through the Track's position. The bar's buttons select
 * all or none, close the mode, save the selection as a named playlist, or ask before removing
 * tracks.
 */
package app.playlist;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.google.android.gms.internal.ads.ja_2;
import com.syterel.views.Views.CustomImageButton;

import app.library.adapter.BaseItemAdapter;
import session.AppSession;
import app.dialog.MessageBoxDialog;
import holders.ItemTag;
import player.api.Activatable;
import app.playlist3.TrackList;
import logging.ErrorLogger;
import model.Track;
import jalrevik.reel.tape.recorder.R;
import settings.AppSettings;
import ui.dialogs.DialogButtons;
import app.views.LongPressListView;

public abstract class PlaylistSelectionListFragment extends TrackListFragment
        implements AdapterView.OnItemLongClickListener, LongPressListView.LongPressListener, AppSession.SelectionStateListener
{
    /**
     * Both labels are looked up in initViews and stay null until then; onSelectionStateChanged
     * checks each one before use.
     */
    public TextView labelQtyFirst;
    public TextView labelQtySecond;

    /**
     * Cleared after a save or a close, and stored per title through AppSettings.setSelectionState
     * on every UI update.
     */
    public boolean selectionModeActive = false;
    /**
     * Moves by one on each click or long-press selection. selectAllItems sets it to the adapter
     * count or 0, and updateSelectionUi recounts it from the adapter whenever it turns the mode
     * on.
     */
    public int selectedItemsCount = 0;

    @Override
    public final void enterSelectionMode()
    {
        try
        {
            // This toggles rather than sets, so two calls return to the previous mode.
            selectionModeActive = !selectionModeActive;

            updateSelectionUi(selectionModeActive);
        }
        catch (Exception ex)
        {
            ErrorLogger.logError(ex);
        }
    }

    @Override
    public final void onLongPress()
    {
        try
        {
            // Same toggle as enterSelectionMode. initViews registers this fragment in the list
            // view's touchListeners, which is how this method is reached.
            selectionModeActive = !selectionModeActive;

            updateSelectionUi(selectionModeActive);
        }
        catch (Exception ex)
        {
            ErrorLogger.logError(ex);
        }
    }

    public final void onSelectionStateChanged()
    {
        // The first label shows the plain count; the second shows the text ja_2.b builds from the
        // same count.
        if (labelQtyFirst != null)
            labelQtyFirst.setText(Integer.toString(selectedItemsCount));

        if (labelQtySecond != null)
            labelQtySecond.setText(ja_2.b(requireContext(), selectedItemsCount, false));
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        try
        {
            if (selectionModeActive)
            {
                if (listView != null)
                {
                    final BaseItemAdapter adapter = (BaseItemAdapter) listView.getAdapter();
                    if (adapter != null)
                    {
                        Activatable ai = (Activatable) adapter.getItem(position);
                        // Flips both the item and its AppSession copy, and the count follows the
                        // new state: with 3 selected, an item that turns active makes 4.
                        setItemSelected(ai, !ai.isActive());
                        selectedItemsCount += (ai.isActive() ? 1 : -1);
                        // Without a row tag the selection icon is not updated here; only the count
                        // and labels change.
                        ItemTag itemTag = (ItemTag) view.getTag();
                        if(itemTag!=null)
                        {
                            adapter.applySelectionIcon(ai, itemTag.getSelectionView());
                        }

                        onSelectionStateChanged();
                    }
                }
            }
            else
                super.onItemClick(parent, view, position, id);
        }
        catch (Exception ex)
        {
            ErrorLogger.logError(ex);
        }
    }

    @Override
    public final void initViews()
    {
        try
        {
            super.initViews();

            AppSettings.saveTileMode(getTitle(), 1);

            // unregisterListeners removes this registration again, so the two calls must stay
            // paired.
            AppSession.listeners.add(this);

            // use long press to activate selectionMode mode
            if (listView != null)
            {
                listView.setOnItemLongClickListener(this);
                // unregisterListeners removes only this touchListeners entry; the long-click
                // listener stays set on the list view.
                listView.touchListeners.add(this);
            }

            // forces selectionMode mode to hide/show the right buttons
            updateSelectionUi(selectionModeActive);

            // All five buttons share this fragment's onClick, which tells them apart by view id.
            CustomImageButton btnSelectAll = rootView.findViewById(R.id.btn_select_all);
            btnSelectAll.setOnClickListener(this);
            CustomImageButton btnSelectNone = rootView.findViewById(R.id.btn_select_none);
            btnSelectNone.setOnClickListener(this);
            CustomImageButton btnSelectSave = rootView.findViewById(R.id.btn_select_save);
            btnSelectSave.setOnClickListener(this);
            CustomImageButton btnSelectRemove = rootView.findViewById(R.id.btn_select_del);
            btnSelectRemove.setOnClickListener(this);
            CustomImageButton btnSelectionCancel = rootView.findViewById(R.id.btn_selection_close);
            btnSelectionCancel.setOnClickListener(this);

            // On a first run these are found only after the updateSelectionUi call above, so that
            // call left the labels untouched.
            labelQtyFirst = rootView.findViewById(R.id.labelQtyFirst);
            labelQtySecond = rootView.findViewById(R.id.labelQtySecond);
        }
        catch (Exception ex)
        {
            ErrorLogger.logError(ex);
        }
    }

    @Override
    public final void restoreSelectionMode()
    {
        try
        {
            // Re-applies the UI only when the mode is on, which also recounts the selected items
            // from the adapter.
            if (selectionModeActive)
                updateSelectionUi(selectionModeActive);
        }
        catch (Exception ex)
        {
            ErrorLogger.logError(ex);
        }
    }

    @Override
    public final void onSaveNameConfirmed(String playlistName)
    {
        try
        {
            if (selectionModeActive)
            {
                // With nothing selected, the save stops after the ja_2.y message, leaving the mode
                // on and nothing saved.
                if (selectedItemsCount == 0)
                {
                    ja_2.y(requireContext(), getString(R.string.msgbox_nothing_selected), 4);
                    return;
                }

                ArrayAdapter<Track> adapter = (ArrayAdapter<Track>) listView.getAdapter();
                TrackList toSave = new TrackList();
                if (adapter != null)
                {
                    int count = adapter.getCount();
                    // Walks from the first item up, so toSave holds selected tracks in list
                    // order: positions 1 and 4 are added as 1, then 4.
                    for (int j = 0; j < count; j++)
                    {
                        Track t = adapter.getItem(j);
                        if (t.selected)
                            toSave.add(t);
                    }
                }

                // After saving, the mode is closed and every item is deselected, both in the
                // adapter and in AppSession.tracks.
                savePlaylistAs(toSave, playlistName);
                selectionModeActive = false;
                selectAllItems(false);

                updateSelectionUi(selectionModeActive);
            }
            else
                super.onSaveNameConfirmed(playlistName);

            // The success message is shown on both branches, including after the parent's save
            // when selection mode is off.
            String msg = String.format(getString(R.string.playlist_saved), playlistName);
            ja_2.y(requireContext(), msg, 5);
        }
        catch (Exception ex)
        {
            ErrorLogger.logError(ex);
        }
    }

    /**
     * Sets every adapter item to the given state, then writes the same flag into each track of
     * AppSession.tracks. The count becomes the adapter size or 0. Nothing happens when listView is
     * null, and with a null adapter only the session tracks change.
     */
    public final void selectAllItems(boolean selected)
    {
        if(listView!=null)
        {
            //select all tracks in the adapter
            ArrayAdapter<Activatable> adapter = (ArrayAdapter<Activatable>) listView.getAdapter();
            if (adapter != null)
            {
                int count = adapter.getCount();
                for (int j = 0; j < count; j++)
                {
                    Activatable ai = adapter.getItem(j);
                    ai.setActive(selected);
                }

                // With 12 items, select-all sets the count to 12 and select-none sets it to 0.
                selectedItemsCount = (selected ? adapter.getCount() : 0);
            }

            // select all tracks in AppSession
            TrackList tracks = AppSession.tracks;
            if (tracks != null)
            {
                int j = tracks.size();
                // The pre-decrement walks indexes size-1 down to 0, and an empty list skips the
                // loop.
                while (--j >= 0)
                {
                    Track media = tracks.get(j);
                    media.selected = selected;
                }
            }
        }
    }

    @Override
    public final void onClick(View v)
    {
        try
        {
            // Select all and select none fall through to refreshAdapter at the end. Close
            // refreshes through updateSelectionUi, and the other branches return before reaching
            // it.
            if (v.getId() == R.id.btn_select_all)
                selectAllItems(true);
            else if (v.getId() == R.id.btn_select_none)
                selectAllItems(false);
            else if (v.getId() == R.id.btn_selection_close)
            {
                selectionModeActive = false;
                selectAllItems(false);
                updateSelectionUi(selectionModeActive);

                return;
            }
            else if (v.getId() == R.id.btn_select_save)
            {
                // Only a positive count opens the save dialog; zero shows the nothing-selected
                // message instead.
                if (selectedItemsCount > 0)
                    showSavePlaylistDialog();
                else
                    ja_2.y(requireContext(), getString(R.string.msgbox_nothing_selected), 4);
                return;
            }
            else if (v.getId() == R.id.btn_select_del)
            {
                if (selectedItemsCount > 0)
                {
                    MessageBoxDialog mb = MessageBoxDialog.newInstanceFromResources(requireContext(), R.string.msgbox_header_remove_tracks, R.string.msgbox_do_remove_tracks, DialogButtons.YesNo, R.attr.attrIconTrashCan);
                    // If the user confirms, RemoveUnavailableTracksListener, built with this
                    // fragment, handles the removal.
                    mb.confirmListener = new RemoveUnavailableTracksListener(this);
                    mb.show(getParentFragmentManager(), "removeFromPlaylist");
                }
                else
                    ja_2.y(requireContext(), getString(R.string.msgbox_nothing_selected), 4);
                return;
            }
            else
            {
                super.onClick(v);
                return;
            }

            refreshAdapter();
        }
        catch (Exception ex)
        {
            ErrorLogger.logError(ex);
        }
    }

    public static final int DEFAULT_FLAGS = 0;

    /**
     * Sets the item's active flag. When the item is a Track whose position lies inside
     * AppSession.tracks, it also sets the selected flag of the session track at that index. A
     * negative position, or one at or past the list size, leaves the session copy unchanged:
     * position 5 with 5 tracks is skipped.
     */
    public static void setItemSelected(Activatable ai, boolean isChecked)
    {
        ai.setActive(isChecked);

        TrackList tracks = AppSession.tracks;
        if (tracks != null && ai instanceof Track)
        {
            int j = ((Track) ai).position;
            if (j >= 0 && j < tracks.size())
            {
                Track t = tracks.get(j);
                t.selected = isChecked;
            }
        }
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
    {
        try
        {
            // A long press while already selecting leaves the mode without changing the selection,
            // and updateSelectionUi(false) does not recount.
            if (selectionModeActive)
            {
                selectionModeActive = false;
                updateSelectionUi(false);
                return true;
            }

            selectionModeActive = true;
            updateSelectionUi(true);

            if (listView != null)
            {
                ArrayAdapter<Activatable> adapter = (ArrayAdapter<Activatable>) listView.getAdapter();
                if (adapter != null)
                {
                    Activatable ai = adapter.getItem(position);
                    // The pressed item is added only if it is not yet active, so one item never
                    // raises the count twice.
                    if(!ai.isActive())
                    {
                        setItemSelected(ai, true);
                        selectedItemsCount++;
                        onSelectionStateChanged();
                    }

                    // Returning true consumes the long click. false comes only when no adapter is
                    // reached or an exception was logged.
                    return true;
                }
            }
        }
        catch (Exception ex)
        {
            ErrorLogger.logError(ex);
        }

        return false;
    }

    /**
     * When turning the mode on, recounts the active adapter items. Then it shows either the
     * selection bar or the playlist header, stores the mode for this title, and refreshes the list
     * and labels.
     */
    public final void updateSelectionUi(boolean isSelectionModeActive)
    {
        try
        {
            if (isSelectionModeActive)
            {
                // The recount replaces the running count: 3 active items out of 10 set it to 3.
                int selectionCount = 0;
                ArrayAdapter<Activatable> adapter;
                if(listView!=null && (adapter = (ArrayAdapter<Activatable>) listView.getAdapter())!=null)
                {
                    for (int j = 0; j < adapter.getCount(); j++)
                    {
                        Activatable ai = adapter.getItem(j);
                        if (ai.isActive())
                            selectionCount++;
                    }
                }

                this.selectedItemsCount = selectionCount;
            }

            rootView.findViewById(R.id.playlist_selection).setVisibility(isSelectionModeActive ? View.VISIBLE : View.GONE);
            rootView.findViewById(R.id.playlist_header).setVisibility(isSelectionModeActive ? View.GONE : View.VISIBLE);

            AppSettings.setSelectionState(getTitle(), isSelectionModeActive);

            refreshAdapter();
        }
        catch(Exception ex)
        {
            ErrorLogger.logError(ex);
        }
    }

    /**
     * Redraws the list rows and updates the count labels; both are skipped when listView is null.
     */
    public final void refreshAdapter()
    {
        if (listView != null)
        {
            ArrayAdapter<?> adapter = (ArrayAdapter<?>) listView.getAdapter();
            if (adapter != null)
                adapter.notifyDataSetChanged();

            onSelectionStateChanged();
        }
    }

    @Override
    public final void unregisterListeners()
    {
        try
        {
            // Undoes the session and touch-listener registrations from initViews before the
            // parent's own cleanup.
            AppSession.listeners.remove(this);

            if (listView != null)
                listView.touchListeners.remove(this);
        }
        catch(Exception ex)
        {
            ErrorLogger.logError(ex);
        }

        super.unregisterListeners();
    }
}
