/*
 * Hears each state a MediaLibrary sets, delivered on the main thread.
 */
package playback;

public interface PlaybackStateListener {
    void onPlaybackState(PlaybackState state);
}
