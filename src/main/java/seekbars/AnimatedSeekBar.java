package seekbars;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedHashSet;
import java.util.Set;

import app.media.model.SeekDirection;
import app.media.model.TransportCommand;
import logging.ErrorLogger;
import player.api.Disposable;

/**
 * A position bar that moves by itself: while playing, the position advances with the clock from
 * the last position the service reported; while winding, it runs at {@link #WIND_RATE} times that
 * speed in the seek direction. Subclasses draw it.
 */
public abstract class AnimatedSeekBar extends View implements Disposable {

    /** Winding moves the position this many times faster than playback. */
    public static final int WIND_RATE = 15;

    /** Told when the user takes hold of the bar, before it is moved. */
    public interface PositionChangeListener {
        void onPaused();
    }

    public final Set<PositionChangeListener> listeners = new LinkedHashSet<PositionChangeListener>();

    /** Play runs the position with the clock, Rewind winds it, Stop holds it. */
    public TransportCommand command = TransportCommand.Stop;
    public SeekDirection direction = SeekDirection.Forward;

    public long position;
    public long duration;
    /** Clock time of the last position update, for the running modes. */
    public long lastTick;

    public AnimatedSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setPositionChangeListener(PositionChangeListener listener) {
        listeners.add(listener);
    }

    public final void notifyPaused() {
        for (PositionChangeListener listener : new java.util.ArrayList<PositionChangeListener>(listeners)) {
            try {
                listener.onPaused();
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
    }

    /** Runs the position with the clock. */
    public final void start() {
        advance();
        setCommand(TransportCommand.Play);
    }

    /** Holds the position where it is. */
    public final void stop() {
        advance();
        setCommand(TransportCommand.Stop);
    }

    /** Winds the position in the given direction until stop, start or a new position. */
    public final void seek(SeekDirection seekDirection) {
        advance();
        direction = seekDirection;
        setCommand(TransportCommand.Rewind);
    }

    public final void setCommand(TransportCommand newCommand) {
        command = newCommand;
        lastTick = SystemClock.uptimeMillis();
        invalidate();
    }

    public final void setPosition(int milliseconds) {
        position = clamp(milliseconds);
        lastTick = SystemClock.uptimeMillis();
        invalidate();
    }

    public final void setDuration(long milliseconds) {
        duration = Math.max(0, milliseconds);
        position = clamp(position);
        invalidate();
    }

    public final long getPosition() {
        advance();
        return position;
    }

    public final long getDuration() {
        return duration;
    }

    /** Brings the position up to the clock for the running modes. */
    public final void advance() {
        long now = SystemClock.uptimeMillis();
        long elapsed = now - lastTick;
        lastTick = now;
        if (command == TransportCommand.Play) {
            position = clamp(position + elapsed);
        } else if (command == TransportCommand.Rewind) {
            long step = elapsed * WIND_RATE;
            position = clamp(direction == SeekDirection.Backward ? position - step : position + step);
        }
    }

    public final long clamp(long value) {
        if (value < 0) {
            return 0;
        }
        return duration > 0 && value > duration ? duration : value;
    }

    /** The fraction of the track that the position has reached, 0 without a duration. */
    public final float getFraction() {
        return duration > 0 ? (float) position / duration : 0f;
    }

    @Override
    public void dispose() {
        listeners.clear();
        command = TransportCommand.Stop;
    }
}
