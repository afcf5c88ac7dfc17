package enums;

/**
 * Tape speed of the recorder scene, stored by its ordinal (DisplaySettings "ReelSpeed"); Auto
 * lets the recorder pick.
 */
public enum RecorderSpeed {
    Auto,
    Speed_15_ins,
    Speed_7_5_ins,
    Speed_3_75_ins,
    Speed_1_875_ins
}
