package app.pixelation;

/**
 * One step of the badge's pixelation: the cell size in pixels and the cell shape (an
 * AlignmentCodec-coded ordinal).
 */
public final class PixelationStyle {
    public long cellSize;
    public int shape;
}
