package render.reel;

import java.util.ArrayList;

import app.model.ReelMarker;
import app.overlay2.PageLayout;

/**
 * Holds markers converted to screen coordinates (ReelMarkerCollector adds them) and the layout
 * and scale they are converted with.
 */
public class MarkerOwner {
    public final ArrayList<ReelMarker> markers = new ArrayList<>();
    public PageLayout layoutInfo;
    public double scale = 1.0;
}
