package winding;

/** The deck state while the tape winds back. */
public final class RewindState {
}
