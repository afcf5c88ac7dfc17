package overlays;

import java.util.List;

import app.overlay2.OverlayItem;

/**
 * Tells the recorder's pipeline that its overlays are to be drawn in a new transport state; posting
 * one makes the view draw its next frame.
 */
public final class OverlayChange {
    public final List<OverlayItem> overlays;

    public OverlayChange(List<OverlayItem> overlays) {
        this.overlays = overlays;
    }

    /** Applied on the frame after posting; the overlays take the new state as they draw it. */
    public void apply() {
    }
}
