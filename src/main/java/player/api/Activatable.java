/*
 * Contract for objects with an active flag that can be set and queried.
 */
package player.api;

public interface Activatable {
    void setActive(boolean active);

    boolean isActive();
}
