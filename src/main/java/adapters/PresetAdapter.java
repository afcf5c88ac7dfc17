package adapters;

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
import model.EqPreset;

/**
 * The equalizer presets of the preset dialog: the name, and a delete button that goes to
 * actionListener with the row's position.
 */
public final class PresetAdapter extends ArrayAdapter<EqPreset> {
    public final AdapterCallback callback;
    public ActionListener actionListener;

    public PresetAdapter(Context context, ArrayList<EqPreset> items, AdapterCallback callback) {
        super(context, 0, items);
        this.callback = callback;
    }

    public static final class RowHolder {
        public TextView title;
        public View actionButton;
        public int position;
    }

    public void updateRow(int position, RowHolder holder) {
        EqPreset preset = getItem(position);
        holder.position = position;
        holder.title.setText(preset != null ? preset.name : "");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        final RowHolder holder;
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_list_item, parent, false);
            holder = new RowHolder();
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
            holder = (RowHolder) view.getTag();
        }
        updateRow(position, holder);
        return view;
    }
}
