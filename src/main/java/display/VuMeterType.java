package display;

/**
 * The VU meter style, stored by its ordinal (DisplaySettings "ActiveVUMeter"; LedBoombox is 2).
 */
public enum VuMeterType {
    Analog,
    AnalogWide,
    LedBoombox
}
