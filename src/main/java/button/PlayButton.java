package button;

/**
 * Key of the PlayButton's state in the scene's button registry.
 */
public final class PlayButton {
    private PlayButton() {
    }
}
