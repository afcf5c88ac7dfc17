package androidx.appcompat.widget;

import android.text.StaticLayout;
import android.text.TextPaint;

/**
 * An API-23 call the shrinker outlined into this class (TextDrawer).
 */
public final class u_2 {

    private u_2() {
    }

    /** A StaticLayout builder for the whole text, wrapped at width. */
    public static StaticLayout.Builder b(CharSequence text, int length, TextPaint paint, int width) {
        return StaticLayout.Builder.obtain(text, 0, length, paint, width);
    }
}
