package app.playback4;

import app.playback2.PlaybackState2;
import logging.ErrorLogger;
import model.Track;

import jalrevik.reel.tape.recorder.R;

public abstract class ToastPlaybackService extends CommandHandlingService {
    /**
     * Shows a short toast naming the track; type 1 uses toString and others use the title. Toast
     * failures are ignored. It then resets the player, adopts the requested state and advances
     * with playNext.
     */
    @Override
    public final void onTrackFailed(Track track, PlaybackState2 state) {
        if (track != null) {
            try {
                String message = String.format(
                        getApplicationContext().getString(R.string.unable_to_play_media_file),
                        track.originType == 1 ? track.toString() : track.title);
                android.widget.Toast.makeText(
                        getApplicationContext(),
                        message,
                        android.widget.Toast.LENGTH_SHORT
                ).show();
            } catch (Exception e) {
                // ignore
            }
        }
        try {
            mediaPlayer.reset();
            this.state = state;
            playNext();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
