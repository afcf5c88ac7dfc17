/*
 * Plain holder for a start and an end value, both long.
 */
package app.playback3;

public final class TimeRange {
    public long start;
    public long end;
}
