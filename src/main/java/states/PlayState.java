package states;

/** The deck state while the tape plays. */
public final class PlayState {
}
