package animation;

import android.os.SystemClock;

/**
 * A timed animation run by the pipeline's animator; it ends once its duration has passed.
 */
public abstract class Animation {
    public final long durationMs;
    public long startTime = -1;

    public Animation(long durationMs) {
        this.durationMs = durationMs;
    }

    /** Called on each frame; false once the animation is over. */
    public boolean step() {
        long now = SystemClock.uptimeMillis();
        if (startTime < 0) {
            startTime = now;
        }
        return now - startTime < durationMs;
    }
}
