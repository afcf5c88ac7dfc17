/*
 * Abstract list dialog. v0 inflates a generic layout and calls setupViews, which reads the title,
 * selected index, rows and header icon from the bundle in m, wires the cancel button and list
 * clicks, and passes the list to ListViewHeightHelper. Subclasses change the rows by overriding
 * setupList and refreshRow. A row tap refreshes that row, reports the position to
 * ItemSelectListener and calls W0; the cancel button only calls W0. E0 scrolls so the saved
 * selection is in view.
 */
package app.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.d0_2;

import java.util.ArrayList;

import adapter.StringListAdapter;
import graphics.BitmapUtils;
import listeners.AdapterCallback;
import logging.ErrorLogger;
import jalrevik.reel.tape.recorder.R;

public abstract class ListDialog extends androidx.fragment.app.m_2
        implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterCallback
{
    public View rootView;
    public ListView listView;
    public ItemSelectListener itemSelectListener;
    /**
     * Row index from the bundle's "value" entry, -1 when absent; E0 uses it to position the list.
     */
    public int selectedIndex;

    public interface ItemSelectListener {
        void onItemSelected(int position);
    }

    @Override
    public final void E0()
    {
        super.E0();

        try {
            int index = this.selectedIndex;
            try {
                // Math.max clamps low indexes: index 10 puts row 7 at the top, while 2 or -1 both
                // start at row 0.
                if (listView != null) {
                    // show the previously selected item 3 rows below the top
                    listView.setSelectionFromTop(Math.max(index - 3, 0), 0);
                }
            } catch (Exception ex) {
                ErrorLogger.log(ex);
            }
        } catch (Exception ex) { ErrorLogger.log(ex); }
    }

    public void setupViews()
    {
        try {
            Bundle args = m;
            if (args != null) {
                selectedIndex = args.getInt("value", -1);

                int titleResId = args.getInt("title", -1);
                if (titleResId != -1) {
                    TextView txtTitle = rootView.findViewById(R.id.txt_title);
                    txtTitle.setText(getResources().getString(titleResId));
                }

                Button negativeButton = rootView.findViewById(R.id.cancel_button);
                negativeButton.setOnClickListener(this);

                listView = rootView.findViewById(R.id.list);
                // The subclass hook runs before the item click listener is set and before the list
                // is sized, so the height is computed from the adapter it installs.
                setupList(listView, args);
                listView.setOnItemClickListener(this);

                int headerIcon = args.getInt("header_icon", -1);
                if (headerIcon != -1) {
                    ImageView imageView = rootView.findViewById(R.id.image);
                    imageView.setImageDrawable(BitmapUtils.resolveDrawable(headerIcon, rootView.getContext().getTheme()));
                }

                negativeButton.setBackgroundResource(R.drawable.base_dialog_button);
            }
            ListViewHeightHelper.setListHeight(this, listView);
        } catch (Exception ex) { ErrorLogger.log(ex); }
    }

    public void setupList(ListView listView, Bundle args)
    {
        // Default rows are plain strings under "source", with this dialog passed as the adapter's
        // callback.
        ArrayList<String> source = args.getStringArrayList("source");

        StringListAdapter adapter = new StringListAdapter(rootView.getContext(), source, this);
        listView.setAdapter(adapter);
    }

    /**
     * Redraws one row through the adapter. Each null check returns silently, and the row's tag
     * must hold a StringViewHolder or the cast throws.
     */
    public void refreshRow(View rowView, int position)
    {
        if (listView != null) {
            if (listView.getAdapter() != null) {
                if (rowView != null) {
                    if (rowView.getTag() != null) {
                        StringListAdapter.StringViewHolder holder = (StringListAdapter.StringViewHolder) rowView.getTag();
                        if (holder != null) {
                            StringListAdapter listAdapter = (StringListAdapter) listView.getAdapter();
                            listAdapter.updateRow(position, rowView, holder);
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onClick(View v)
    {
        try {
            // Only the cancel button is wired to this listener, so other ids are ignored.
            if (v.getId() == R.id.cancel_button)
                W0(false, false);
        } catch (Exception ex) { ErrorLogger.log(ex); }
    }

    @Override
    public final void onDismiss(DialogInterface dialog)
    {
        super.onDismiss(dialog);
        d0_2.m();
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        try {
            // The row is refreshed and the listener told before W0; a negative position still
            // reaches W0 but is not reported.
            refreshRow(view, position);
            if (itemSelectListener != null && position >= 0)
                itemSelectListener.onItemSelected(position);
            W0(false, false);
        } catch (Exception ex) { ErrorLogger.log(ex); }
    }

    @Override
    public View v0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.dialog_generic, null);
        setupViews();
        return rootView;
    }
}
