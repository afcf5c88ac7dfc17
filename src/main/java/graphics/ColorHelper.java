package graphics;

import androidx.core.graphics.ColorUtils;

/**
 * Colour arithmetic (forwards to androidx.core.graphics.ColorUtils).
 */
public final class ColorHelper {

    private ColorHelper() {
    }

    /** The colour with its alpha replaced (0..255). */
    public static int setAlpha(int color, int alpha) {
        return ColorUtils.setAlphaComponent(color, alpha);
    }

    /** foreground drawn over background. */
    public static int composite(int foreground, int background) {
        return ColorUtils.compositeColors(foreground, background);
    }
}
