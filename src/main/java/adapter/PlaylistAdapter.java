package adapter;

import android.content.Context;

import java.util.ArrayList;

import listeners.AdapterCallback;
import model.Playlist;

/**
 * The saved playlists of the playlist dialog: the name, and a delete button that goes to
 * actionListener with the row's position.
 */
public final class PlaylistAdapter extends ActionRowAdapter<Playlist, PlaylistAdapter.PlaylistViewHolder> {
    public PlaylistAdapter(Context context, ArrayList<Playlist> items, AdapterCallback callback) {
        super(context, items, callback);
    }

    public static final class PlaylistViewHolder extends ActionRowAdapter.Holder {
    }

    @Override
    protected PlaylistViewHolder newHolder() {
        return new PlaylistViewHolder();
    }

    @Override
    protected String nameOf(Playlist playlist) {
        return playlist.name;
    }
}
