package anim;

import app.media.model.SleepTimerOption;

/**
 * How long each sleep timer option runs.
 */
public final class AnimStyles {
    /** The option's delay in ms; 0 for Disabled. */
    public static long getDurationMillis(SleepTimerOption option) {
        switch (option) {
            case Min01: return 60_000L;
            case Min02: return 2 * 60_000L;
            case Min03: return 3 * 60_000L;
            case Min04: return 4 * 60_000L;
            case Min05: return 5 * 60_000L;
            case Min06: return 6 * 60_000L;
            case Min07: return 7 * 60_000L;
            case Min08: return 8 * 60_000L;
            case Min09: return 9 * 60_000L;
            case Min10: return 10 * 60_000L;
            case Min15: return 15 * 60_000L;
            case Min20: return 20 * 60_000L;
            case Min25: return 25 * 60_000L;
            case Min30: return 30 * 60_000L;
            case Min45: return 45 * 60_000L;
            case Min60: return 60 * 60_000L;
            case Min90: return 90 * 60_000L;
            case Hour02: return 120 * 60_000L;
            case Hour03: return 180 * 60_000L;
            default: return 0L;
        }
    }
}
