package graphics;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.theme.ThemeAssets;

import logging.ErrorLogger;

/**
 * Theme lookups (an attribute's resource id, colour or drawable in a theme) and the release of
 * bitmaps held by views. The callers came from several classes of this name and call the same
 * things under different names; each concept is written once and the other names forward to it.
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    // <editor-fold desc="Theme attributes">

    /** The resource id the theme gives the attribute; 0 when it has none. */
    public static int getResourceId(int attr, Resources.Theme theme) {
        TypedValue value = new TypedValue();
        if (theme == null || !theme.resolveAttribute(attr, value, true)) {
            return 0;
        }
        return value.resourceId;
    }

    public static int getThemedResourceId(int attr, Resources.Theme theme) {
        return getResourceId(attr, theme);
    }

    /** The colour the theme gives the attribute (a colour value or a colour resource); 0 when none. */
    public static int getThemeColor(int attr, Resources.Theme theme) {
        TypedValue value = new TypedValue();
        if (theme == null || !theme.resolveAttribute(attr, value, true)) {
            return 0;
        }
        if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return value.data;
        }
        if (value.resourceId != 0) {
            return theme.getResources().getColorStateList(value.resourceId, theme).getDefaultColor();
        }
        return value.data;
    }

    public static int getAttrColor(int attr, Resources.Theme theme) {
        return getThemeColor(attr, theme);
    }

    public static int resolveColor(int attr, Resources.Theme theme) {
        return getThemeColor(attr, theme);
    }

    /** The drawable the theme gives the attribute; null when it has none. */
    public static Drawable getAttrDrawable(int attr, Resources.Theme theme) {
        int resId = getResourceId(attr, theme);
        if (resId == 0) {
            return null;
        }
        return theme.getResources().getDrawable(resId, theme);
    }

    public static Drawable getThemedDrawable(int attr, Resources.Theme theme) {
        return getAttrDrawable(attr, theme);
    }

    public static Drawable resolveDrawable(int attr, Resources.Theme theme) {
        return getAttrDrawable(attr, theme);
    }

    public static Drawable resolveThemeDrawable(int attr, Resources.Theme theme) {
        return getAttrDrawable(attr, theme);
    }
    // </editor-fold>

    // <editor-fold desc="Theme background">

    /** Puts the theme background (ThemeAssets.background) on the view, when one is loaded. */
    public static void applyTheme(Activity activity, View view) {
        if (activity == null || view == null || ThemeAssets.background == null || ThemeAssets.background.isRecycled()) {
            return;
        }
        view.setBackground(new BitmapDrawable(activity.getResources(), ThemeAssets.background));
    }

    public static void bind(Activity activity, View view) {
        applyTheme(activity, view);
    }

    /** Takes the background off the view again. */
    public static void unbind(View view) {
        if (view != null) {
            view.setBackground(null);
        }
    }
    // </editor-fold>

    // <editor-fold desc="Release">

    /** Recycles the bitmap unless it is null or already recycled. */
    public static void recycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    public static void recycleBitmap(Bitmap bitmap) {
        recycle(bitmap);
    }

    /**
     * Takes the images off every ImageView in the view and its children, so their bitmaps can go.
     * The bitmaps themselves are not recycled: list cells may share them with a cache.
     */
    public static void recycle(View view) {
        try {
            if (view instanceof ImageView) {
                ((ImageView) view).setImageDrawable(null);
            } else if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    recycle(group.getChildAt(i));
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    public static void recycleViews(View view) {
        recycle(view);
    }

    public static void releaseImages(View view) {
        recycle(view);
    }

    public static void recycleImages(View view) {
        recycle(view);
    }

    public static void recycleBitmaps(View view) {
        recycle(view);
    }

    public static void release(View view) {
        recycle(view);
    }
    // </editor-fold>
}
