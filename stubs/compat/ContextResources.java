package compat;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Stands in for a shrunk name of androidx.core.content.ContextCompat: lock is its resource lock
 * object, Drawables.get is getDrawable (forwarded to the served class).
 */
public final class ContextResources {

    public static final Object lock = new Object();

    private ContextResources() {
    }

    public static final class Drawables {

        private Drawables() {
        }

        public static Drawable get(Context context, int drawableRes) {
            return ContextCompat.getDrawable(context, drawableRes);
        }
    }
}
