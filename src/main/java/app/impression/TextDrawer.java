/*
 * Static helpers for the impressions: drawing wrapped text as a StaticLayout at a point on a
 * canvas and returning where it ends, and reading the theme's high-contrast flag.
 */
package app.impression;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import androidx.appcompat.widget.u_2;
import androidx.appcompat.widget.y_2;
import androidx.appcompat.widget.z_2;

import jalrevik.reel.tape.recorder.R;

public final class TextDrawer {

    /**
     * Plain top-aligned form with no vertical centring and line spacing 1, so the result is always
     * the bottom edge of the text.
     */
    public static int drawTextLayout(Canvas canvas, String text, Paint textPaint, Layout.Alignment alignment,
                              int posX, int posY, int alignWidth) {
        return drawScaledLayout(canvas, text, textPaint, alignment,
                posX, posY, alignWidth,
                false, 1f);
    }

    /**
     * Draws the text as a multi-line layout and returns the y below it, or the y at its middle
     * when it is centered vertically.
     */
    public static int drawScaledLayout(Canvas canvas, String text, Paint textPaint, Layout.Alignment alignment,
                                        int posX, int posY, int alignWidth,
                                        boolean vertAlignmentCenter, float lineSpacingMultiplier) {
        // StaticLayout.Builder from API 23 on, the older constructor below that
        StaticLayout staticLayout;
        // Both branches wrap the text to alignWidth using a new TextPaint built from the caller's
        // paint, so the caller's Paint object is not the one handed to the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            TextPaint srcTextPaint = new TextPaint(textPaint);
            staticLayout = z_2.g(
                                y_2.c(u_2.b(text, text.length(), srcTextPaint, alignWidth)
                                        .setAlignment(alignment), lineSpacingMultiplier)).build();
        }
        else {
            TextPaint srcTextPaint = new TextPaint(textPaint);
            staticLayout = new StaticLayout(text, srcTextPaint, alignWidth, alignment, lineSpacingMultiplier, 0f, false);
        }

        int height = staticLayout.getHeight();

        // save and restore keep the translation from shifting later drawing on the same canvas.
        canvas.save();
        // For centred text posX is the middle: a layout 420 wide drawn at posX 750 spans 540 to
        // 960. With vertAlignmentCenter as well, posY is the vertical middle, so a 120-high layout
        // at posY 200 covers 140 to 260 and the method returns 260, its bottom.
        float horiOffset = (alignment == Layout.Alignment.ALIGN_CENTER)? -staticLayout.getWidth()/2 : 0;
        float vertOffset = (alignment == Layout.Alignment.ALIGN_CENTER && vertAlignmentCenter)? -staticLayout.getHeight() / 2 : 0;
        canvas.translate(posX + horiOffset, posY + vertOffset);
        staticLayout.draw(canvas);
        canvas.restore();

        return height / (vertAlignmentCenter? 2 : 1) + posY;
    }

    /**
     * Returns true if the current theme sets the high contrast impression attribute.
     */
    public static boolean isHighContrast(Context context) {
        int[] attrs = { R.attr.attrImpressionHighContrast };
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs);
        // False when the theme leaves the attribute unset; recycle releases the TypedArray once
        // the value is read.
        boolean colorfulText = ta.getBoolean(0, false);
        ta.recycle();
        return colorfulText;
    }
}
