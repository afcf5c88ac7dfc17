/*
 * Reads theme colors into static fields from one attribute array; the fields change only when load
 * is called again with a theme.
 */
package app.theme;

import android.content.res.Resources;
import android.content.res.TypedArray;

import jalrevik.reel.tape.recorder.R;

public final class ThemeColors {
    public static int colorForeground;
    public static int colorTextPrimary;
    public static int colorTextSecondary;
    public static int colorSelectedTrack;

    public static void load(Resources.Theme theme) {
        TypedArray values;

        values = theme.obtainStyledAttributes(new int[]{
                R.attr.attrColorForeground,
                R.attr.attrColorBackground,
                android.R.attr.textColorPrimary,
                android.R.attr.textColorSecondary,
                R.attr.attrTabColorOff,
                R.attr.attrTabColorOn,
                R.attr.attrColorSelectedTrack,
                R.attr.attrTabColorSplitter,
                R.attr.attrSeekBarColorFrom,
                R.attr.attrSeekBarColorTo
        });

        // Each index must match its position in the attribute array; a missing attribute yields
        // the default 0, which is transparent black.
        colorForeground = values.getColor(0, 0);
        values.getColor(1, 0);
        colorTextPrimary = values.getColor(2, 0);
        colorTextSecondary = values.getColor(3, 0);
        values.getColor(4, 0);
        values.getColor(5, 0);
        colorSelectedTrack = values.getColor(6, 0);
        values.getColor(7, 0);
        values.getColor(8, 0);
        values.getColor(9, 0);

        // The TypedArray goes back to the pool on recycle, so every read must come before it.
        values.recycle();
    }
}
