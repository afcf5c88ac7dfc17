package transitions;

import java.util.List;

import app.overlay2.OverlayItem;

/** The reels wind back for a moment on a change to the previous track. */
public class PreviousTrackTransition extends TrackTransition {
    public PreviousTrackTransition(List<OverlayItem> overlays) {
        super(overlays);
    }
}
