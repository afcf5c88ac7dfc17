package app.compat;

import android.view.WindowManager;

/** API 28+: the window keeps clear of the display cutout, as by default. */
public final class DisplayCutoutOff {
    public static void apply(WindowManager.LayoutParams attributes) {
        attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
    }
}
