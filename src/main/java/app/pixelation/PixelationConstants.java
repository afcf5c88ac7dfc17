package app.pixelation;

/**
 * Constants of the badge's pixelation.
 */
public final class PixelationConstants {
    /** Width to height of a cell's shape. */
    public static final float shapeRatio = 1f;

    private PixelationConstants() {
    }
}
