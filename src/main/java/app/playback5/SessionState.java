/*
 * Bundles a media session with the app's playback state, current track and position, and builds
 * framework PlaybackState objects for media sessions. buildPlaybackState always advertises the
 * same fixed set of transport actions plus one custom Close action. Only the state and position
 * vary between calls.
 */
package app.playback5;

import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Bundle;

import app.playback2.PlaybackState2;

import model.Track;

import jalrevik.reel.tape.recorder.R;

public final class SessionState {

    public MediaSession session;

    public PlaybackState2 playbackState;

    public Track currentSong;

    public long position;

    public SessionState(final MediaSession session, final PlaybackState2 playbackState,
                         final Track currentSong, final long position) {
        this.session = session;

        this.playbackState = playbackState;

        this.currentSong = currentSong;

        this.position = position;
    }

    /**
     * state takes a PlaybackState.STATE_* value and position is in milliseconds, as the framework
     * builder expects.
     */
    public static PlaybackState buildPlaybackState(final int state, final long position) {

        PlaybackState.Builder builder = new PlaybackState.Builder()
                .setActions(PlaybackState.ACTION_SKIP_TO_PREVIOUS
                        | PlaybackState.ACTION_PAUSE
                        | PlaybackState.ACTION_PLAY_PAUSE
                        | PlaybackState.ACTION_PLAY
                        | PlaybackState.ACTION_SKIP_TO_NEXT
                        | PlaybackState.ACTION_SEEK_TO
                        | PlaybackState.ACTION_STOP);

        // Speed is fixed at 1.0, so media controllers extrapolate the position forward at normal
        // rate from this value.
        builder.setState(state, position, 1.0f);

        final Bundle extras = new Bundle();

        // The Close action carries an empty extras bundle and the ic_close icon.
        builder.addCustomAction(new PlaybackState.CustomAction.Builder(
                "com.syterel.mediaservice.custom.action.close",
                "Close", R.drawable.ic_close).setExtras(extras).build());

        return builder.build();
    }
}
