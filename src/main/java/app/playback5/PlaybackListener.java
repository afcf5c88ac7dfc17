package app.playback5;

/**
 * Marks the playback service as the listener of its media player; it declares nothing of its own.
 */
public interface PlaybackListener {
}
