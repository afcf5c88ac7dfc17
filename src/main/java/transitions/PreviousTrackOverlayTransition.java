package transitions;

import java.util.List;

import app.overlay2.OverlayItem;

/** The previous-track transition over the recorder's overlays, as the player queues it. */
public final class PreviousTrackOverlayTransition extends PreviousTrackTransition {
    public PreviousTrackOverlayTransition(List<OverlayItem> overlays) {
        super(overlays);
    }
}
