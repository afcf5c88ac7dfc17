package app.model;

import android.graphics.Point;
import android.graphics.Rect;

/**
 * A level meter window of a recorder scene, in scene units: its kind (1 a needle meter, 2 a
 * vertical bar, 3 a horizontal bar), its bounds, the needle's pivot inside the bounds, the needle
 * length (or bar length) and the needle width (or bar thickness), and the colour it is drawn in.
 */
public class Label {
    public final int kind;
    public final Rect bounds;
    public final Point pivot;
    public final int length;
    public final int thickness;
    public final int color;

    public Label(int kind, Rect bounds, Point pivot, int length, int thickness, int color) {
        this.kind = kind;
        this.bounds = bounds;
        this.pivot = pivot;
        this.length = length;
        this.thickness = thickness;
        this.color = color;
    }
}
