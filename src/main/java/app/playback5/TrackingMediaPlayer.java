/*
 * A MediaPlayer that saves its playback position to ImpressionPrefs. start schedules a
 * PositionTracker poll every five seconds, seekTo writes the target at once, and pause, stop,
 * reset and release cancel the poll. Each override calls the superclass first, so if the framework
 * call throws, the tracker is left as it was.
 */
package app.playback5;

import android.media.MediaPlayer;

import java.lang.ref.WeakReference;
import java.util.Timer;

import logging.ErrorLogger;

import settings.ImpressionPrefs;

public final class TrackingMediaPlayer extends MediaPlayer {

    public final PositionTracker tracker;

    public TrackingMediaPlayer() {
        this.tracker = new PositionTracker();
    }

    @Override
    public final void pause() {

        super.pause();

        tracker.dispose();
    }

    @Override
    public final void release() {

        super.release();

        tracker.dispose();
    }

    @Override
    public final void reset() {

        super.reset();

        tracker.dispose();
    }

    /**
     * Records the seek target immediately instead of waiting for the next poll.
     */
    @Override
    public final void seekTo(final int msec) {

        super.seekTo(msec);

        ImpressionPrefs.setTrackPosition(msec);
    }

    @Override
    public final void start() {

        super.start();

        try {
            tracker.playerRef = new WeakReference<>(this);

            // Cancelling any earlier timer first keeps repeated start calls from stacking several
            // pollers.
            if (tracker.positionTimer != null) {
                tracker.positionTimer.cancel();

                tracker.positionTimer = null;
            }

            tracker.positionTimer = new Timer();

            // The first poll comes 5000 ms after start and then every 5000 ms, so the saved
            // position can lag playback by up to five seconds.
            tracker.positionTimer.schedule(tracker.new PositionPollTask(), 5000, 5000);

        } catch (final Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    @Override
    public final void stop() {

        super.stop();

        tracker.dispose();
    }

}
