package theme;

import android.content.Context;
import android.util.TypedValue;

/**
 * Reads theme attributes of a context.
 */
public final class ThemeAttrs {

    private ThemeAttrs() {
    }

    /** The boolean the theme sets for attr, or defaultValue when it sets none. */
    public static boolean resolveBoolean(Context context, int attr, boolean defaultValue) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attr, value, true)
                && value.type == TypedValue.TYPE_INT_BOOLEAN) {
            return value.data != 0;
        }
        return defaultValue;
    }
}
