/*
 * Supplies the theme picker's grid cells: ArrayAdapter calls getView for each position, which
 * reuses the recycled cell when one is given and fills it from the ThemeEntry at that position.
 */
package app.themegrid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import app.themepicker.ThemeEntry;
import jalrevik.reel.tape.recorder.R;

/**
 * The cells of the theme picker: each ThemeEntry's icon (titleResId) and its name, the entry of
 * its entries array at its themeId.
 */
public final class ThemeGridAdapter extends ArrayAdapter<ThemeEntry> {

    public ThemeGridAdapter(Context context, ArrayList<ThemeEntry> themes) {
        // Resource id 0 is passed because getView inflates theme_grid_item itself instead of using
        // ArrayAdapter's default row.
        super(context, 0, themes);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.theme_grid_item, parent, false);
        }
        ThemeEntry entry = getItem(position);
        if (entry != null) {
            ((ImageView) view.findViewById(R.id.image)).setImageResource(entry.titleResId);
            String[] names = getContext().getResources().getStringArray(entry.entriesResId);
            TextView title = view.findViewById(R.id.txt_title);
            // A themeId outside the array, such as -1 or one past its end, shows an empty title
            // instead of throwing.
            title.setText(entry.themeId >= 0 && entry.themeId < names.length ? names[entry.themeId] : "");
        }
        return view;
    }
}
