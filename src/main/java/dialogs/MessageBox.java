package dialogs;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import logging.ErrorLogger;

/**
 * A message with an icon in a small box under an anchor view; a tap anywhere closes it.
 */
public final class MessageBox {
    public final Context context;
    public final String message;
    public final Drawable icon;
    public PopupWindow window;

    public MessageBox(Context context, String message, Drawable icon) {
        this.context = context;
        this.message = message;
        this.icon = icon;
    }

    /** Shows the box under the anchor, its right edge on the anchor's when rightAligned. */
    public void showAt(View anchor, boolean rightAligned) {
        try {
            open();
            int x = rightAligned ? anchor.getWidth() - window.getContentView().getMeasuredWidth() : 0;
            window.showAsDropDown(anchor, x, 0);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /** Builds the box (measured, not shown yet) into window; a tap on it closes it. */
    public PopupWindow open() {
        TextView text = new TextView(context);
        text.setText(message);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
        text.setPadding(padding, padding, padding, padding);
        text.setCompoundDrawablePadding(padding);
        text.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null);
        LinearLayout content = new LinearLayout(context);
        content.setBackgroundColor(0xEE303030);
        content.addView(text);
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        window = new PopupWindow(content, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, false);
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setOutsideTouchable(true);
        content.setOnClickListener(v -> window.dismiss());
        return window;
    }
}
