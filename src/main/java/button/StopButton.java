package button;

/**
 * Key of the StopButton's state in the scene's button registry.
 */
public final class StopButton {
    private StopButton() {
    }
}
