package app.anim;

import app.popup.ArrowDirection;

/**
 * The window animation of a popup by the side its arrow is on.
 */
public final class AnimStyles {

    private AnimStyles() {
    }

    public static int styleFor(ArrowDirection direction) {
        switch (direction) {
            case VERTICAL_TOP_LEFT:
            case VERTICAL_TOP_CENTER:
            case VERTICAL_TOP_RIGHT:
                return android.R.style.Animation_Dialog;
            case VERTICAL_BOTTOM_LEFT:
            case VERTICAL_BOTTOM_CENTER:
            case VERTICAL_BOTTOM_RIGHT:
                return android.R.style.Animation_Dialog;
            default:
                return android.R.style.Animation_Toast;
        }
    }
}
