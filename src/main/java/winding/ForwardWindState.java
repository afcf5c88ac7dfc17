package winding;

/** The deck state while the tape winds forward. */
public final class ForwardWindState {
}
