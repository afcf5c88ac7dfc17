/*
 * show builds a fresh ListView over items on each call, with an adapter that reports taps back to
 * onActionClick. onActionClick maps the position to an item and passes the item's action id to
 * onItemSelectedListener. The PopupWindow is made once and reused across shows. When this builder
 * is the window's dismiss listener, its closing reaches onDismissListener. After dispose the items
 * and both listeners are gone.
 */
package popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;

import app.quickaction.QuickActionAdapter;
import app.quickaction.QuickActionHost;
import app.quickaction.QuickActionItem;
import listeners.ActionListener;
import logging.ErrorLogger;

/**
 * A plain drop-down menu: the items in one column under the anchor. The caller fills items and
 * the listeners, and sets this builder as the window's dismiss listener.
 */
public class PopupMenuBuilder implements QuickActionHost, ActionListener, PopupWindow.OnDismissListener {

    /** Hears the item taps: index in items and the item's action id. */
    public interface OnItemSelectedListener {
        void onItemSelected(PopupMenuBuilder menu, int index, int actionId);
    }

    /** Hears the menu close. */
    public interface OnDismissListener {
        void onDismiss();
    }

    public final Context context;
    public final ArrayList<QuickActionItem> items = new ArrayList<>();
    public final PopupWindow popupWindow;
    /** The menu style chosen in the settings. */
    public int style;
    public OnItemSelectedListener onItemSelectedListener;
    public OnDismissListener onDismissListener;
    /**
     * Null until the first show, so getListView returns null before then.
     */
    public ListView listView;

    public PopupMenuBuilder(Context context) {
        this.context = context;
        popupWindow = new PopupWindow(context);
    }

    @Override
    public void show(View parent, boolean contentArea) {
        try {
            listView = new ListView(context);
            QuickActionAdapter adapter = new QuickActionAdapter(context, items, 1, 1);
            // Routes each row tap back to onActionClick.
            adapter.listener = this;
            listView.setAdapter(adapter);
            // The visible color comes from the list, since the window's own background is
            // transparent.
            listView.setBackgroundColor(Color.DKGRAY);
            popupWindow.setContentView(listView);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Never narrower than 200dp. At density 2.0 a 300 px anchor gives max(300, 400) = 400
            // px, and a 500 px anchor keeps 500 px.
            popupWindow.setWidth(Math.max(parent.getWidth(), (int) (200 * context.getResources().getDisplayMetrics().density)));
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // Focusable and outside-touchable let a tap outside the menu close it.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.showAsDropDown(parent);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public final void onActionClick(View view, int position) {
        // Exceptions from the listener are logged rather than thrown back into the list.
        try {
            QuickActionItem item = getItem(position);
            // An out-of-range position yields a null item, so no callback fires.
            if (item != null && onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(this, position, item.actionId);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public final AbsListView getListView() {
        return listView;
    }

    @Override
    public final QuickActionItem getItem(int index) {
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    @Override
    public final QuickActionItem getItemById(int actionId) {
        // With duplicate action ids the first matching item wins.
        for (QuickActionItem item : items) {
            if (item.actionId == actionId) {
                return item;
            }
        }
        return null;
    }

    public final void dismiss() {
        popupWindow.dismiss();
    }

    @Override
    public final void onDismiss() {
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }

    @Override
    public final void dispose() {
        // The window is closed before the listeners are dropped, so onDismissListener can still
        // hear this close.
        popupWindow.dismiss();
        items.clear();
        onItemSelectedListener = null;
        onDismissListener = null;
    }
}
