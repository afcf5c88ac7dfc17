package button;

/**
 * Key of the FastForwardButton's state in the scene's button registry.
 */
public final class FastForwardButton {
    private FastForwardButton() {
    }
}
