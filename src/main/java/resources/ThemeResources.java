package resources;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Drawables of the app resolved against the context's theme.
 */
public final class ThemeResources {
    private ThemeResources() {
    }

    public static Drawable getDrawable(Context context, int resId) {
        return context.getResources().getDrawable(resId, context.getTheme());
    }
}
