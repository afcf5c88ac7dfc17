package contracts;

/**
 * The freeze contract of the player page and its views: freeze stops work and input while the page
 * is out of sight, unfreeze starts it again. Views that own a drawing loop also resume it in
 * onResume; the others have nothing to resume.
 */
public interface Freezable {
    void freeze();

    void unfreeze();

    default void onResume() {
    }
}
