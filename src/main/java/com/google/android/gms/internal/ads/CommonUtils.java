package com.google.android.gms.internal.ads;

import android.view.View;

import com.google.android.material.color.MaterialColors;

/**
 * Theme colour helpers (forward to Material's MaterialColors).
 */
public final class CommonUtils {

    private CommonUtils() {
    }

    /** The colour of the theme attribute in the view's context. */
    public static int resolveColor(View view, int attr) {
        return MaterialColors.getColor(view, attr);
    }

    /** overlay drawn at the alpha over base. */
    public static int layer(float alpha, int base, int overlay) {
        return MaterialColors.layer(base, overlay, alpha);
    }
}
