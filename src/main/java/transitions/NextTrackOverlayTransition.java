package transitions;

import java.util.List;

import app.overlay2.OverlayItem;

/** The next-track transition over the recorder's overlays, as the player queues it. */
public final class NextTrackOverlayTransition extends NextTrackTransition {
    public NextTrackOverlayTransition(List<OverlayItem> overlays) {
        super(overlays);
    }
}
