package rects;

import android.graphics.Rect;

public final class Rects {
    private Rects() {
    }

    /** The rectangle at left, top of the given width and height. */
    public static Rect fromSize(int left, int top, int width, int height) {
        return new Rect(left, top, left + width, top + height);
    }
}
