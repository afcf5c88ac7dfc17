package transitions;

import java.util.List;

import app.overlay2.OverlayItem;

/** The reels wind forward for a moment on a change to the next track. */
public class NextTrackTransition extends TrackTransition {
    public NextTrackTransition(List<OverlayItem> overlays) {
        super(overlays);
    }
}
