/*
 * Supplies list rows that show a title and an action button for a typed item list. getView
 * inflates dialog_list_item only when no recycled view is given and keeps the widgets in a Holder
 * stored as the view's tag. updateRow then refreshes the title and the stored position on every
 * call. Subclasses supply the holder type through newHolder and the shown text through nameOf. The
 * button's click listener is set once per view and reads holder.position at click time, so it
 * reports the row currently shown.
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
import listeners.ActionListener;
import listeners.AdapterCallback;

/**
 * The rows of a list dialog: an item's name, and a delete button that goes to actionListener with
 * the row's position.
 */
public abstract class ActionRowAdapter<T, H extends ActionRowAdapter.Holder> extends ArrayAdapter<T> {
    public final AdapterCallback callback;
    public ActionListener actionListener;

    protected ActionRowAdapter(Context context, ArrayList<T> items, AdapterCallback callback) {
        super(context, 0, items);
        this.callback = callback;
    }

    public static class Holder {
        public TextView title;
        public View actionButton;
        public int position;
    }

    protected abstract H newHolder();

    protected abstract String nameOf(T item);

    /**
     * The position is stored in the holder on every redraw so the shared click listener reports
     * the current row; a null item gets an empty title and nameOf is not called.
     */
    public void updateRow(int position, H holder) {
        T item = getItem(position);
        holder.position = position;
        holder.title.setText(item != null ? nameOf(item) : "");
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        final H holder;
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_list_item, parent, false);
            holder = newHolder();
            holder.title = view.findViewById(R.id.txt_value);
            holder.actionButton = view.findViewById(R.id.btn_action);
            holder.actionButton.setVisibility(View.VISIBLE);
            holder.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // actionListener is read on each click, so it can be set after the rows exist;
                    // a click while it is null does nothing.
                    if (actionListener != null) {
                        actionListener.onActionClick(v, holder.position);
                    }
                }
            });
            view.setTag(holder);
        } else {
            // A recycled view carries the holder that newHolder made for it, so the unchecked cast
            // holds while views come only from this adapter.
            holder = (H) view.getTag();
        }
        updateRow(position, holder);
        return view;
    }
}
