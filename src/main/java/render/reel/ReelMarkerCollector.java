/*
 * Consumer that converts each ReelMarker into page coordinates and appends the copy to its owner's
 * markers list, leaving the input untouched. Bounds are scaled by the owner's scale and shifted by
 * the content origin. The center and radius are only scaled, and the kind, visible and active
 * values are copied as they are.
 */
package render.reel;

import android.graphics.Point;
import android.graphics.Rect;

import app.layout.LayoutBox;
import app.model.ReelMarker;

import java.util.ArrayList;
import java.util.function.Consumer;

public final class ReelMarkerCollector implements Consumer<ReelMarker> {

    public final MarkerOwner owner;

    public ReelMarkerCollector(MarkerOwner owner){
        this.owner = owner;
    }

    // Scales the marker to the page and offsets its bounds by the content origin
    @Override
    public final void accept(ReelMarker marker){
        MarkerOwner host = this.owner;

        ArrayList<ReelMarker> markerList = host.markers;

        LayoutBox contentBounds = host.layoutInfo.contentBounds;

        Rect bounds = marker.bounds;

        // For example, with scale 0.5 and content origin (100, 40), bounds (20, 10, 60, 50) become
        // (110, 45, 130, 65). The int casts drop any fraction.
        markerList.add(new ReelMarker(marker.kind,
                new Rect(
                        (int) (contentBounds.left + (bounds.left * host.scale)),
                        (int) (contentBounds.top + (bounds.top * host.scale)),
                        (int) (contentBounds.left + (bounds.right * host.scale)),
                        (int) (contentBounds.top + (bounds.bottom * host.scale))
                ),
                new Point(
                        (int) (marker.center.x * host.scale),
                        (int) (marker.center.y * host.scale)
                ),
                (int) (marker.radius * host.scale),
                marker.visible,
                marker.active
        ));
    }
}
