package app.ui.meter;

/**
 * What a meter shows in one frame.
 */
public interface MeterState {
}
