package states;

/** The deck state while the tape stands. */
public final class StopState {
}
