package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import jalrevik.reel.tape.recorder.R;
import listeners.ActionListener;
import listeners.AdapterCallback;
import model.Playlist;

/**
 * The saved playlists of the playlist dialog: the name, and a delete button that goes to
 * actionListener with the row's position.
 */
public final class PlaylistAdapter extends ArrayAdapter<Playlist> {
    public final AdapterCallback callback;
    public ActionListener actionListener;

    public PlaylistAdapter(Context context, ArrayList<Playlist> items, AdapterCallback callback) {
        super(context, 0, items);
        this.callback = callback;
    }

    public static final class PlaylistViewHolder {
        public TextView title;
        public View actionButton;
        public int position;
    }

    public void updateRow(int position, PlaylistViewHolder holder) {
        Playlist playlist = getItem(position);
        holder.position = position;
        holder.title.setText(playlist != null ? playlist.name : "");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        final PlaylistViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_list_item, parent, false);
            holder = new PlaylistViewHolder();
            holder.title = view.findViewById(R.id.txt_value);
            holder.actionButton = view.findViewById(R.id.btn_action);
            holder.actionButton.setVisibility(View.VISIBLE);
            holder.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) {
                        actionListener.onActionClick(v, holder.position);
                    }
                }
            });
            view.setTag(holder);
        } else {
            holder = (PlaylistViewHolder) view.getTag();
        }
        updateRow(position, holder);
        return view;
    }
}
