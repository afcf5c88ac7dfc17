package androidx.fragment.app;

/**
 * A reel size helper the shrinker put under this name.
 */
public final class y0_2 {
    /** The reel diameter in inches of a reel size: 2 the 7" reel, 3 the 10.5" reel; 0 otherwise. */
    public static float a(int reelSize) {
        switch (reelSize) {
            case 2:
                return 7f;
            case 3:
                return 10.5f;
            default:
                return 0f;
        }
    }
}
