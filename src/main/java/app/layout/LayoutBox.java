package app.layout;

import records.DataRecord;

/**
 * A box of a layout, found by its id: left, top, width and height, and its far edges right and
 * bottom. A box made from a size alone is the content area (id 1) at the origin.
 */
public class LayoutBox extends DataRecord {
    public final int left;
    public final int top;
    public final int width;
    public final int height;
    public final int right;
    public final int bottom;

    public LayoutBox(int width, int height) {
        this(1, 0, 0, width, height);
    }

    public LayoutBox(int id, int left, int top, int width, int height) {
        this.id = id;
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
        this.right = left + width;
        this.bottom = top + height;
    }
}
