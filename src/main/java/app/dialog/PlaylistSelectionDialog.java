/*
 * List dialog that shows saved playlists from the bundle's "source" parcelable list and offers a
 * per-row delete action. setupList installs a PlaylistAdapter that reports action clicks back
 * here. onActionClick opens a Yes/No MessageBoxDialog whose confirm callback is a
 * DeletePlaylistListener, which later removes the row and calls updateEmptyView. The empty notice
 * is toggled from the adapter's row count after setup and after each deletion.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;

import adapter.PlaylistAdapter;
import listeners.ActionListener;
import logging.ErrorLogger;
import model.Playlist;
import jalrevik.reel.tape.recorder.R;
import ui.dialogs.DialogButtons;

public class PlaylistSelectionDialog extends ListDialog implements ActionListener
{
    @Override
    public final void setupViews()
    {
        super.setupViews();
        // Runs after super.setupViews so the adapter is installed and its count can decide whether
        // the empty notice shows.
        updateEmptyView();
    }

    @Override
    public final void setupList(ListView listView, Bundle args)
    {
        try {
            ArrayList<Playlist> source = args.getParcelableArrayList("source");

            PlaylistAdapter adapter = new PlaylistAdapter(rootView.getContext(), source, this);
            // Action clicks then arrive in onActionClick.
            adapter.actionListener = this;
            listView.setAdapter(adapter);
        } catch (Exception ex) { ErrorLogger.log(ex); }
    }

    @Override
    public final void refreshRow(View rowView, int position)
    {
        try {
            if (listView != null) {
                if (listView.getAdapter() != null) {
                    if (rowView != null) {
                        if (rowView.getTag() != null) {
                            PlaylistAdapter.PlaylistViewHolder holder = (PlaylistAdapter.PlaylistViewHolder) rowView.getTag();
                            if (holder != null) {
                                PlaylistAdapter playlistAdapter =
                                        (PlaylistAdapter) listView.getAdapter();
                                // Unlike the string adapter, updateRow here takes only the
                                // position and holder.
                                playlistAdapter.updateRow(position, holder);
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) { ErrorLogger.log(ex); }
    }

    public final void updateEmptyView()
    {
        try {
            ViewGroup view = rootView.findViewById(R.id.lay_empty_notification);
            if (view != null) {
                // The notice shows unless an adapter exists with at least one row: no list, no
                // adapter or zero rows all leave it visible.
                boolean visible = true;
                if (listView != null) {
                    if (listView.getAdapter() != null &&
                            listView.getAdapter().getCount() > 0)
                        visible = false;
                }
                view.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        } catch (Exception ex) { ErrorLogger.log(ex); }
    }

    @Override
    public final View v0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // This layout is expected to hold lay_empty_notification; updateEmptyView does nothing
        // when it is absent.
        rootView = inflater.inflate(R.layout.dialog_playlist_selection, null);
        setupViews();
        return rootView;
    }

    @Override
    public final void onActionClick(View view, int position)
    {
        try {
            ListAdapter listAdapter = listView.getAdapter();
            Playlist item = (Playlist) listAdapter.getItem(position);
            // A null item opens no dialog.
            if (item != null) {
                Context context = requireContext();
                int playlistId = item.id;
                MessageBoxDialog dialog = MessageBoxDialog.newInstanceFromResources(context,
                        R.string.msgbox_header_delete, R.string.msgbox_do_delete,
                        DialogButtons.YesNo, R.attr.attrIconTrashCan);
                // Only Yes, the positive button, triggers deletion; No has no cancelListener, so
                // it leaves the list unchanged.
                dialog.confirmListener = new DeletePlaylistListener(this, playlistId, item);
                dialog.b1(a0(), "deletePlaylist");
            }
        } catch (Exception ex) { ErrorLogger.log(ex); }
    }
}
