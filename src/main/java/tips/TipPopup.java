package tips;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import dialogs.MessageBox;
import graphics.BitmapUtils;
import logging.ErrorLogger;

/**
 * A short tip with an icon, shown beside an anchor view; a tap anywhere closes it.
 */
public final class TipPopup {
    public final Context context;
    public final int textResId;
    public final int iconAttr;
    public PopupWindow window;

    public TipPopup(Context context, int textResId, int iconAttr) {
        this.context = context;
        this.textResId = textResId;
        this.iconAttr = iconAttr;
    }

    /** Shows the tip beside the anchor, at its start or end side as gravity says. */
    public void show(View anchor, int gravity) {
        try {
            window = new MessageBox(context, context.getString(textResId),
                    BitmapUtils.getAttrDrawable(iconAttr, context.getTheme())).open();
            View content = window.getContentView();
            int x = (gravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == Gravity.START
                    ? -content.getMeasuredWidth() : anchor.getWidth();
            int y = -(anchor.getHeight() + content.getMeasuredHeight()) / 2;
            window.showAsDropDown(anchor, x, y);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
