package motion;

import enums.RecorderSpeed;

/**
 * What the reels' motion depends on: the reel's own factor (LayoutOptions.speed) and the tape
 * speed in effect (never Auto).
 */
public final class ReelMotionConfig {
    public final float speed;
    public final RecorderSpeed recorderSpeed;

    public ReelMotionConfig(float speed, RecorderSpeed recorderSpeed) {
        this.speed = speed;
        this.recorderSpeed = recorderSpeed;
    }

    /** The tape speed in inches per second. */
    public float inchesPerSecond() {
        switch (recorderSpeed) {
            case Speed_15_ins:
                return 15f;
            case Speed_3_75_ins:
                return 3.75f;
            case Speed_1_875_ins:
                return 1.875f;
            default:
                return 7.5f;
        }
    }
}
