/*
 * Adds a multi-select mode to a library list. A long press or a grid long tap toggles the mode;
 * while it is on, taps flip each item's active flag, and a selection bar with select-all,
 * select-none, add, play and close buttons replaces the normal header. selectedCount tracks how
 * many adapter items are active: setSelectionMode(true) recounts it from the adapter, while taps,
 * long presses and setAllSelected adjust it directly. Adapter items must implement Activatable,
 * because the selection state lives on the items themselves. Subclasses supply the label text
 * through formatSelectedText and the add/play action through setEnabled.
 */
package app.list;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.syterel.views.Views.Containers.LongTapGridView;
import com.syterel.views.Views.CustomImageButton;

import app.library.adapter.BaseItemAdapter;
import logging.ErrorLogger;
import player.api.Activatable;
import jalrevik.reel.tape.recorder.R;
import settings.AppSettings;
import holders.ItemTag;

public abstract class LibrarySelectionFragment extends BaseListFragment2 implements View.OnClickListener, AdapterView.OnItemLongClickListener, LongTapGridView.LongTapListener {
    public TextView selectedCountLabel;
    public TextView selectedTextLabel;
    /**
     * The view bound to R.id.list, separate from the parent's section listView; all selection
     * logic reads this view's adapter.
     */
    public AbsListView listView2;
    public View rootView2;
    public boolean selectionMode = false;
    /**
     * Recounted from the adapter whenever selection mode is switched on; otherwise changed by plus
     * or minus steps.
     */
    public int selectedCount = 0;

    public final boolean isEnabled() {
        return selectionMode;
    }

    @Override
    public final void applyContent() {
        // Flips the flag and applies the new value in one step; setSelectionMode receives the
        // result of the assignment.
        setSelectionMode(selectionMode = !selectionMode);
    }

    @Override
    public final void onLongTap() {
        try {
            setSelectionMode(selectionMode = !selectionMode);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    public abstract String formatSelectedText(int count, boolean action);

    public abstract boolean setEnabled(boolean enabled);

    @Override
    public final void C0() {
        J = true;
        try {
            // Requests focus in touch mode so the list can take focus while the user is touching
            // the screen.
            if (listView2 != null) listView2.requestFocusFromTouch();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Sets every item's active flag and makes selectedCount match: the full item count for true,
     * zero for false. It does not redraw rows, so callers follow it with refreshAdapter where the
     * views must change.
     */
    public final void setAllSelected(boolean selected) {
        if (listView2 != null) {
            ArrayAdapter adapter = ((ArrayAdapter) listView2.getAdapter());
            if (adapter != null) {
                for (int i = 0; i < adapter.getCount(); i++) {
                    ((Activatable) adapter.getItem(i)).setActive(selected);
                }
                selectedCount = !selected ? 0 : adapter.getCount();
            }
        }
    }

    @Override
    public void bindViews(View root) {
        try {
            // Kept apart from the parent's rootView, although super.bindViews sets that field to
            // the same view.
            rootView2 = root;
            // The parent binds the search box, the section list and tap handling first.
            super.bindViews(rootView2);

            listView2 = rootView2.findViewById(R.id.list);
            if (listView2 != null) {
                listView2.setOnItemLongClickListener(this);
                listView2.setClickable(true);
                listView2.setLongClickable(true);
                // Only the LongTapGridView variant reports onLongTap; plain lists rely on item
                // long-clicks alone.
                if (listView2 instanceof LongTapGridView) {
                    ((LongTapGridView) listView2).longTapListeners.add(this);
                }
            }
            // Applies the current mode so the header and selection bar match it after a rebind.
            setSelectionMode(selectionMode);

            ((CustomImageButton) rootView2.findViewById(R.id.btn_select_all)).setOnClickListener(this);
            ((CustomImageButton) rootView2.findViewById(R.id.btn_select_none)).setOnClickListener(this);

            ((CustomImageButton) rootView2.findViewById(R.id.btn_select_add)).setOnClickListener(this);
            ((CustomImageButton) rootView2.findViewById(R.id.btn_select_play)).setOnClickListener(this);

            ((CustomImageButton) rootView2.findViewById(R.id.btn_selection_close)).setOnClickListener(this);

            // The labels are looked up after setSelectionMode, so on the first bind updateCounters
            // finds them null and skips them; later refreshes fill them in.
            selectedCountLabel = rootView2.findViewById(R.id.labelQtyFirst);
            selectedTextLabel = rootView2.findViewById(R.id.labelQtySecond);

        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Turning the mode on recounts the active items; for example, five items with two active give
     * selectedCount 2. Turning it off leaves the count as it is. The method then swaps the
     * selection bar and header visibility, stores the state and refreshes the list.
     */
    public final void setSelectionMode(boolean enable) {
        try {
            if (enable) {
                int count = 0;
                if (listView2 != null) {
                    ArrayAdapter adapter = (ArrayAdapter) listView2.getAdapter();
                    if (adapter != null) {
                        for (int i = 0; i < adapter.getCount(); i++) {
                            Activatable item = ((Activatable) adapter.getItem(i));
                            if (item.isActive()) count++;
                        }
                    }
                }
                selectedCount = count;
            }
            rootView2.findViewById(R.id.library_selection).setVisibility(
                    enable ? View.VISIBLE : View.GONE);

            rootView2.findViewById(R.id.library_header).setVisibility(
                    enable ? View.GONE : View.VISIBLE);

            // Persists the mode under this list's preference key.
            AppSettings.setSelectionState(getPrefKey(), enable);

            refreshAdapter();

        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    public final void refreshAdapter() {
        if (listView2 != null) {
            ArrayAdapter adapter = ((ArrayAdapter) listView2.getAdapter());
            // notifyDataSetChanged redraws the rows so their selection icons match the item flags.
            // The counters update whenever the list exists, even if it has no adapter.
            if (adapter != null) adapter.notifyDataSetChanged();
            updateCounters();
        }
    }

    public final void updateCounters() {
        // For example, a count of 3 shows "3" in the first label and formatSelectedText(3, false)
        // in the second.
        if (selectedCountLabel != null) selectedCountLabel.setText(Integer.toString(selectedCount));
        if (selectedTextLabel != null) selectedTextLabel.setText(formatSelectedText(selectedCount, false));
    }

    @Override
    public final void onClick(View view) {
        try {
            if (view.getId() == R.id.btn_select_all) {
                setAllSelected(true);
                refreshAdapter();
            } else if (view.getId() == R.id.btn_select_none) {
                setAllSelected(false);
                refreshAdapter();
            } else if (view.getId() == R.id.btn_selection_close) {
                // Clears all items and leaves selection mode; selectionMode is set to false before
                // setSelectionMode reads it.
                setAllSelected(selectionMode = false);
                setSelectionMode(selectionMode);
            } else if (view.getId() == R.id.btn_select_add) {
                // Add passes false and play passes true to the subclass's setEnabled; play then
                // clears every item.
                setEnabled(false);
            } else if (view.getId() == R.id.btn_select_play) {
                setEnabled(true);
                setAllSelected(false);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The parent's section handling runs first, on every tap, whether or not selection mode is
        // on.
        super.onItemClick(parent, view, position, id);
        try {
            if (selectionMode && listView2 != null) {
                // Cast to BaseItemAdapter because it provides applySelectionIcon; the list's
                // adapter must be of that type here.
                BaseItemAdapter adapter = (BaseItemAdapter) listView2.getAdapter();
                if (adapter != null) {
                    Activatable v = (Activatable) adapter.getItem(position);
                    v.setActive(!v.isActive());
                    // After the flip, an item that became active adds one and an item that became
                    // inactive subtracts one.
                    selectedCount += !v.isActive() ? -1 : 1;
                    ItemTag tag = (ItemTag) view.getTag();
                    // Redraws only the tapped row's icon through its tag rather than refreshing
                    // the whole list.
                    if (tag != null) adapter.applySelectionIcon(v, tag.getSelectionView());
                    updateCounters();
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // The first long press enters selection mode, which recounts the active items, and
            // then marks the pressed item active, adding one only if it was not active already. A
            // long press while the mode is on leaves the mode without clearing any items.
            if (!selectionMode) {
                setSelectionMode(selectionMode = true);
                if (listView2 != null) {
                    ArrayAdapter adapter = (ArrayAdapter) listView2.getAdapter();
                    if (adapter != null) {
                        Activatable item = (Activatable) adapter.getItem(position);
                        if (!item.isActive()) {
                            item.setActive(true);
                            selectedCount += 1;
                            updateCounters();
                        }
                        // Returning true consumes the long press, so no ordinary click follows it.
                        return true;
                    }
                }
            } else {
                selectionMode = false;
                setSelectionMode(selectionMode);
                return true;
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        // Reached when the mode is entered with no list or adapter, or after an exception.
        return false;
    }

    @Override
    public void w0() {
        try {
            // Unregisters from the grid's long-tap listeners before the parent teardown.
            if (listView2 instanceof LongTapGridView) ((LongTapGridView) listView2).longTapListeners.remove(this);
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
        super.w0();
    }
}
