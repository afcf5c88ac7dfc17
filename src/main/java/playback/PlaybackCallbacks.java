package playback;

/**
 * A screen that shows the session's tracks and reloads them when they change.
 */
public interface PlaybackCallbacks {

    void loadTracks(boolean notify);
}
