/*
 * Holds a duration, a position and a speed starting at 1.
 */
package app.playback3;

public final class PlaybackState2 {
    public long duration;
    public long position;
    public int speed = 1;
}
