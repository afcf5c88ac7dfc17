package app.ui.meter;

/**
 * The levels of the two channels, 0..127.
 */
public final class LevelState implements MeterState {
    public byte leftLevel;
    public byte rightLevel;
}
