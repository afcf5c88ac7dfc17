package app.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import java.util.ArrayList;

import app.quickaction.QuickActionHost;
import app.quickaction.QuickActionItem;
import listeners.ActionListener;
import logging.ErrorLogger;

/**
 * A popup window holding action items. Subclasses inflate the content into popupView and show
 * it; a tap on an item reaches listener with the item's position and action id, then closes the
 * popup when the item says so.
 */
public abstract class PopupBase extends PopupHost implements QuickActionHost, ActionListener,
        PopupWindow.OnDismissListener {

    /** Hears the item taps. */
    public interface PopupListener {
        void onItemSelected(QuickActionHost source, int position, int actionId);
    }

    /** Hears the popup close. */
    public interface OnDismissListener {
        void onDismiss();
    }

    /** 0 lays the items out in a grid, 1 in one column. */
    public final int orientation;
    /** 1 places the arrow above or below the anchor, other values beside it. */
    public int displayMode = 1;

    public final ArrayList<QuickActionItem> items = new ArrayList<>();
    public final PopupWindow popupWindow;
    public final WindowManager windowManager;
    public View popupView;
    public boolean animating;

    public PopupListener listener;
    public OnDismissListener dismissListener;

    public PopupBase(Context context, int orientation) {
        super(context);
        this.orientation = orientation;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        popupWindow = new PopupWindow(context);
        popupWindow.setOnDismissListener(this);
    }

    public final void addItem(QuickActionItem item) {
        items.add(item);
    }

    public final void setOnDismissListener(OnDismissListener listener) {
        dismissListener = listener;
    }

    /** Makes the window wrap its content, take touches and close on a touch outside. */
    public final void prepareWindow() {
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(popupView);
    }

    @Override
    public final QuickActionItem getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public final QuickActionItem getItemById(int actionId) {
        for (QuickActionItem item : items) {
            if (item.actionId == actionId) {
                return item;
            }
        }
        return null;
    }

    /** A tap on the cell at position of the shown list. */
    @Override
    public void onActionClick(View view, int position) {
        try {
            QuickActionItem item = (QuickActionItem) getListView().getAdapter().getItem(position);
            if (listener != null) {
                listener.onItemSelected(this, position, item.actionId);
            }
            if (item.closeOnClick) {
                dismiss();
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public final void dismiss() {
        popupWindow.dismiss();
    }

    @Override
    public void onDismiss() {
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    @Override
    public void dispose() {
        try {
            popupWindow.dismiss();
            items.clear();
            listener = null;
            dismissListener = null;
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
