/*
 * Holds the timer and weak player reference used to save playback position. PositionPollTask,
 * scheduled by its owner, writes the player's current position to ImpressionPrefs while the player
 * is playing. dispose cancels and drops the timer so polling stops, and it can be called again
 * without effect.
 */
package app.playback5;

import android.media.MediaPlayer;

import common.Preconditions;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import logging.ErrorLogger;

import player.api.Disposable;

import settings.ImpressionPrefs;

public final class PositionTracker implements Disposable {

    /**
     * Non-null only while polling: the owner creates and schedules it, and dispose cancels and
     * clears it.
     */
    public Timer positionTimer;

    public WeakReference<MediaPlayer> playerRef;

    @Override
    public final void dispose() {
        try {
            if (positionTimer != null) {
                positionTimer.cancel();

                positionTimer = null;
            }
        } catch (final Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    public final class PositionPollTask extends TimerTask {
        @Override
        public final void run() {
            try {
                final MediaPlayer player = Preconditions.deref(playerRef);

                // Skips the write when no player is available or it is not playing, so a paused
                // position is left as last saved.
                if (player != null && player.isPlaying())
                    ImpressionPrefs.setTrackPosition(player.getCurrentPosition());

            } catch (final Exception ex) {
                ErrorLogger.log(ex);
            }
        }
    }

}
