package constants;

/**
 * Speeds of the tape scene.
 */
public final class Speeds {
    /** How many times faster than play the reels turn while winding. */
    public static float windFactor = 12f;

    private Speeds() {
    }
}
