package app.compat;

import android.view.WindowManager;

/** API 28+: the window may lay out into the display cutout on the short edges. */
public final class DisplayCutoutOn {
    public static void apply(WindowManager.LayoutParams attributes) {
        attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }
}
