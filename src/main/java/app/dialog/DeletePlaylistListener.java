/*
 * Callback for the delete confirmation: on confirm it passes a new DatabaseHelper and the stored
 * value to h_2.k, then removes the playlist from the dialog's list and refreshes the empty notice.
 */
package app.dialog;

import adapter.PlaylistAdapter;
import app.storage.DatabaseHelper;
import logging.ErrorLogger;
import model.Playlist;

public final class DeletePlaylistListener implements ButtonDialog.ConfirmListener
{
    public final PlaylistSelectionDialog fragment;
    /**
     * PlaylistSelectionDialog passes the playlist's id here, not its row index.
     */
    public final int position;
    public final Playlist item;

    public DeletePlaylistListener
            (PlaylistSelectionDialog fragment, int position, Playlist item) {
        this.fragment = fragment;
        this.position = position;
        this.item = item;
    }

    @Override
    public final void onConfirm()
    {
        PlaylistSelectionDialog fragment = this.fragment;
        try {
            PlaylistAdapter playlistAdapter =
                    (PlaylistAdapter) fragment.listView.getAdapter();
            DatabaseHelper databaseHelper = new DatabaseHelper(fragment.requireContext());
            // Runs before the adapter change, so if it throws, the catch logs it and the row stays
            // listed.
            com.google.android.gms.internal.ads.h_2.k(databaseHelper, position);
            playlistAdapter.remove(item);
            playlistAdapter.notifyDataSetChanged();
            // Brings back the empty notice once the last playlist has been removed.
            fragment.updateEmptyView();
        } catch (Exception ex) { ErrorLogger.log(ex); }
    }
}
