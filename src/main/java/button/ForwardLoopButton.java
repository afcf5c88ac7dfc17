package button;

/**
 * Key of the ForwardLoopButton's state in the scene's button registry.
 */
public final class ForwardLoopButton {
    private ForwardLoopButton() {
    }
}
