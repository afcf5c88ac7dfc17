package tips;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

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
            TextView text = new TextView(context);
            text.setText(textResId);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
            text.setPadding(padding, padding, padding, padding);
            text.setCompoundDrawablePadding(padding);
            text.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    BitmapUtils.getAttrDrawable(iconAttr, context.getTheme()), null, null, null);
            LinearLayout content = new LinearLayout(context);
            content.setBackgroundColor(0xEE303030);
            content.addView(text);
            content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            window = new PopupWindow(content, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, false);
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setOutsideTouchable(true);
            content.setOnClickListener(v -> window.dismiss());
            int x = (gravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == Gravity.START
                    ? -content.getMeasuredWidth() : anchor.getWidth();
            int y = -(anchor.getHeight() + content.getMeasuredHeight()) / 2;
            window.showAsDropDown(anchor, x, y);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
