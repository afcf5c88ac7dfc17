package tracking;

/**
 * A screen or service that wants to hear of each touch on the transport keys.
 */
public interface TouchTracker {
    void notifyTouch();
}
