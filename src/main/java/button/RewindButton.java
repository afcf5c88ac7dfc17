package button;

/**
 * Key of the RewindButton's state in the scene's button registry.
 */
public final class RewindButton {
    private RewindButton() {
    }
}
