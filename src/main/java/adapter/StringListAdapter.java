/*
 * Fills a dialog list with one text row per string. getView inflates dialog_list_item for a new
 * row and caches its text view in a StringViewHolder kept as the view's tag, so recycled rows skip
 * the lookup. updateRow then writes the item's text into the row.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import jalrevik.reel.tape.recorder.R;
import listeners.AdapterCallback;

/**
 * The rows of a single-choice dialog list: one text each.
 */
public final class StringListAdapter extends ArrayAdapter<String> {
    public final AdapterCallback callback;

    public StringListAdapter(Context context, ArrayList<String> items, AdapterCallback callback) {
        super(context, 0, items);
        this.callback = callback;
    }

    public static final class StringViewHolder {
        public TextView text;
    }

    public void updateRow(int position, View view, StringViewHolder holder) {
        // getItem gives the string at this position, which is shown as it is.
        holder.text.setText(getItem(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        StringViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_list_item, parent, false);
            holder = new StringViewHolder();
            holder.text = view.findViewById(R.id.txt_value);
            view.setTag(holder);
        } else {
            // Every row this adapter returns was tagged with a StringViewHolder when it was
            // inflated, so the cast holds for views it made.
            holder = (StringViewHolder) view.getTag();
        }
        updateRow(position, view, holder);
        return view;
    }
}
