/*
 * Contract for objects that can be disposed of with one call.
 */
package player.api;

public interface Disposable {
    void dispose();
}
