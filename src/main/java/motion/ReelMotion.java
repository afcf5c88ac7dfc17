package motion;

import android.graphics.PointF;
import android.os.SystemClock;

import app.media.model.SeekDirection;
import app.media.model.TransportCommand;

/**
 * Turns the reels. Each frame, offset gives the rotation of the left (x) and right (y) reel in
 * degrees: while playing the tape runs from the left reel to the right one at the tape speed, while
 * winding it runs factor times faster in the seek direction, and when stopped the reels stand.
 * A reel turns the faster the less tape it holds. progress is the share of the tape on the left
 * reel (1 at the start of a track, 0 at its end) and counter the tape counter in turns of the
 * right reel.
 */
public final class ReelMotion {
    /** Scene units per inch of tape (a 10.5" reel is 2667 units wide). */
    private static final float UNITS_PER_INCH = 254f;
    /** Radii of the hub and of a full tape pack, in scene units. */
    private static final float HUB_RADIUS = 500f;
    private static final float PACK_RADIUS = 1270f;

    public final ReelMotionConfig config;
    public int counter;
    public float progress = 1f;

    private float leftAngle;
    private float rightAngle;
    private float counterAngle;
    private long lastFrame = -1;

    public ReelMotion(ReelMotionConfig config) {
        this.config = config;
    }

    public PointF offset(TransportCommand command, SeekDirection direction, long position, long duration,
                         float pitch, float factor) {
        if (duration > 0) {
            progress = 1f - Math.max(0f, Math.min(1f, (float) position / (float) duration));
        }
        long now = SystemClock.uptimeMillis();
        long elapsed = lastFrame < 0 ? 0 : Math.min(100, now - lastFrame);
        lastFrame = now;

        float sign;
        if (command == TransportCommand.Play) {
            sign = 1f;
        } else if (command == TransportCommand.Rewind) {
            sign = direction == SeekDirection.Backward ? -1f : 1f;
        } else {
            sign = 0f;
        }
        if (sign != 0f && elapsed > 0) {
            float units = config.inchesPerSecond() * UNITS_PER_INCH * config.speed * pitch * factor * elapsed / 1000f;
            float leftRadius = HUB_RADIUS + (PACK_RADIUS - HUB_RADIUS) * progress;
            float rightRadius = HUB_RADIUS + (PACK_RADIUS - HUB_RADIUS) * (1f - progress);
            float leftStep = (float) Math.toDegrees(units / leftRadius) * sign;
            float rightStep = (float) Math.toDegrees(units / rightRadius) * sign;
            leftAngle = (leftAngle + leftStep) % 360f;
            rightAngle = (rightAngle + rightStep) % 360f;
            // The counter counts whole turns, so setting it to 0 restarts it from there.
            counterAngle += rightStep;
            while (counterAngle >= 360f) {
                counterAngle -= 360f;
                counter++;
            }
            while (counterAngle <= -360f) {
                counterAngle += 360f;
                counter--;
            }
        }
        return new PointF(leftAngle, rightAngle);
    }
}
