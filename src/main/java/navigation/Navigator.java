package navigation;

/**
 * Moves the main screen to a destination; null means the default one.
 */
public interface Navigator {
    void navigate(Object destination);
}
