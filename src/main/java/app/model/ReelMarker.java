package app.model;

import android.graphics.Point;
import android.graphics.Rect;

/**
 * A marked spot of a scene: its kind, bounds, centre and radius, and whether it shows and is
 * active.
 */
public class ReelMarker {
    public final int kind;
    public final Rect bounds;
    public final Point center;
    public final int radius;
    public final boolean visible;
    public final boolean active;

    public ReelMarker(int kind, Rect bounds, Point center, int radius, boolean visible, boolean active) {
        this.kind = kind;
        this.bounds = bounds;
        this.center = center;
        this.radius = radius;
        this.visible = visible;
        this.active = active;
    }
}
