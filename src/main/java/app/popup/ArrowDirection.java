package app.popup;

/**
 * Where a popup's arrow sits: VERTICAL_* on its top or bottom edge (popup below or above the
 * anchor), HORIZONTAL_* on its left or right edge (popup right or left of the anchor); the second
 * word places the arrow along that edge.
 */
public enum ArrowDirection {
    VERTICAL_TOP_LEFT,
    VERTICAL_TOP_CENTER,
    VERTICAL_TOP_RIGHT,
    VERTICAL_BOTTOM_LEFT,
    VERTICAL_BOTTOM_CENTER,
    VERTICAL_BOTTOM_RIGHT,
    HORIZONTAL_LEFT_TOP,
    HORIZONTAL_LEFT_CENTER,
    HORIZONTAL_LEFT_BOTTOM,
    HORIZONTAL_RIGHT_TOP,
    HORIZONTAL_RIGHT_CENTER,
    HORIZONTAL_RIGHT_BOTTOM
}
