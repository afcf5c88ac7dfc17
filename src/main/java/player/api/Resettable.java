/*
 * Contract for objects that can be reset with one no-argument call.
 */
package player.api;

public interface Resettable {
    void reset();
}
