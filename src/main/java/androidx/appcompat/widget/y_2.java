package androidx.appcompat.widget;

import android.text.StaticLayout;

/**
 * An API-23 call the shrinker outlined into this class (TextDrawer).
 */
public final class y_2 {

    private y_2() {
    }

    /** The builder with no extra line spacing and the given line-spacing multiplier. */
    public static StaticLayout.Builder c(StaticLayout.Builder builder, float multiplier) {
        return builder.setLineSpacing(0f, multiplier);
    }
}
