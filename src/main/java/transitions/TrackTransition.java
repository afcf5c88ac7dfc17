package transitions;

import java.util.List;

import animation.Animation;
import app.overlay2.OverlayItem;

/**
 * A change of track shown on the deck: the reels wind for a moment, forward for the next track,
 * back for the previous one.
 */
public abstract class TrackTransition extends Animation {
    public static final long DURATION_MS = 700;

    public final List<OverlayItem> overlays;

    public TrackTransition(List<OverlayItem> overlays) {
        super(DURATION_MS);
        this.overlays = overlays;
    }
}
