package button;

/**
 * Key of the RewindLoopButton's state in the scene's button registry.
 */
public final class RewindLoopButton {
    private RewindLoopButton() {
    }
}
