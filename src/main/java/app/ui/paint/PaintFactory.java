package app.ui.paint;

import android.graphics.Paint;

/**
 * The shared paint for drawing bitmaps, filtered and anti-aliased. Callers that change its alpha
 * set it back to 255.
 */
public final class PaintFactory {
    private static final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    private PaintFactory() {
    }

    public static Paint getPaint() {
        return paint;
    }
}
