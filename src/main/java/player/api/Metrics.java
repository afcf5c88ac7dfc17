/*
 * Contract exposing an int count and a long duration.
 */
package player.api;

public interface Metrics {
    int getCount();

    long getDuration();
}
