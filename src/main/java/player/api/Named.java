/*
 * Contract for objects that report a name as a string.
 */
package player.api;

public interface Named {
    String getName();
}
