package button;

/**
 * The phase a transport button of the scene is in; the scene draws the button's picture for the
 * phase (nothing while Released).
 */
public final class ButtonState {
    public enum Phase {
        Released,
        SemiPressed,
        Pressed,
        Triggered
    }

    public Phase phase = Phase.Released;
}
