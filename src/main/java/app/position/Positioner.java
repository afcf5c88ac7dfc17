package app.position;

import android.graphics.Point;
import android.graphics.Rect;

import app.popup.ArrowDirection;

/**
 * Places a popup next to its anchor: which edge carries the arrow, and the window's top-left.
 */
public final class Positioner {

    private Positioner() {
    }

    /**
     * Display mode 1 puts the popup below an anchor in the upper half of the screen and above one
     * in the lower half; other modes put it right of an anchor in the left half and left of one in
     * the right half. The arrow then follows the anchor's third of the screen along that edge.
     */
    public static ArrowDirection computeArrowDirection(Rect anchor, Point screen, int displayMode, int itemCount) {
        int x = anchor.centerX();
        int y = anchor.centerY();
        int column = x < screen.x / 3 ? 0 : (x < screen.x * 2 / 3 ? 1 : 2);
        int row = y < screen.y / 3 ? 0 : (y < screen.y * 2 / 3 ? 1 : 2);
        if (displayMode == 1) {
            boolean below = y <= screen.y / 2;
            ArrowDirection[] choices = below
                    ? new ArrowDirection[]{ArrowDirection.VERTICAL_TOP_LEFT, ArrowDirection.VERTICAL_TOP_CENTER, ArrowDirection.VERTICAL_TOP_RIGHT}
                    : new ArrowDirection[]{ArrowDirection.VERTICAL_BOTTOM_LEFT, ArrowDirection.VERTICAL_BOTTOM_CENTER, ArrowDirection.VERTICAL_BOTTOM_RIGHT};
            return choices[column];
        }
        boolean right = x <= screen.x / 2;
        ArrowDirection[] choices = right
                ? new ArrowDirection[]{ArrowDirection.HORIZONTAL_LEFT_TOP, ArrowDirection.HORIZONTAL_LEFT_CENTER, ArrowDirection.HORIZONTAL_LEFT_BOTTOM}
                : new ArrowDirection[]{ArrowDirection.HORIZONTAL_RIGHT_TOP, ArrowDirection.HORIZONTAL_RIGHT_CENTER, ArrowDirection.HORIZONTAL_RIGHT_BOTTOM};
        return choices[row];
    }

    /**
     * The window's top-left so that the arrow (arrow.x wide, arrow.y long) points at the anchor's
     * centre; content is the size of the items without the arrow.
     */
    public static Point computePosition(ArrowDirection direction, Rect anchor, Point content, Point arrow) {
        int w = content.x;
        int h = content.y;
        int cx = anchor.centerX();
        int cy = anchor.centerY();
        switch (direction) {
            case VERTICAL_TOP_LEFT:
                return new Point(cx - arrow.x, anchor.bottom);
            case VERTICAL_TOP_CENTER:
                return new Point(cx - w / 2, anchor.bottom);
            case VERTICAL_TOP_RIGHT:
                return new Point(cx - w + arrow.x, anchor.bottom);
            case VERTICAL_BOTTOM_LEFT:
                return new Point(cx - arrow.x, anchor.top - h - arrow.y);
            case VERTICAL_BOTTOM_CENTER:
                return new Point(cx - w / 2, anchor.top - h - arrow.y);
            case VERTICAL_BOTTOM_RIGHT:
                return new Point(cx - w + arrow.x, anchor.top - h - arrow.y);
            case HORIZONTAL_LEFT_TOP:
                return new Point(anchor.right, cy - arrow.y);
            case HORIZONTAL_LEFT_CENTER:
                return new Point(anchor.right, cy - h / 2);
            case HORIZONTAL_LEFT_BOTTOM:
                return new Point(anchor.right, cy - h + arrow.y);
            case HORIZONTAL_RIGHT_TOP:
                return new Point(anchor.left - w - arrow.x, cy - arrow.y);
            case HORIZONTAL_RIGHT_CENTER:
                return new Point(anchor.left - w - arrow.x, cy - h / 2);
            default:
                return new Point(anchor.left - w - arrow.x, cy - h + arrow.y);
        }
    }
}
