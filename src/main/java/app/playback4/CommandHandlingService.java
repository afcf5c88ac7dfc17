/*
 * Turns prefixed action intents delivered to the service into playback operations implemented in
 * PlaybackService. onStartCommand makes sure the foreground notification is running, drops
 * KEEP_ALIVE intents and passes everything else to dispatchIntent. dispatchIntent runs STOP and
 * EXIT at once. Other commands are parked on the shared static pendingIntents queue while the
 * player is Retrieving or Preparing, or before the playlist has loaded. PLAYLIST_LOADED and
 * PlaybackService.onPrepared replay that queue through drainPendingIntents. handleAction matches
 * the stripped action against fixed command names and calls the matching base-class method.
 */
package app.playback4;

import android.content.Intent;

import androidx.lifecycle.AppUtils;

import app.playback.broadcast.PrefixUtils;
import app.playback2.PlaybackState2;
import app.notification.ForegroundNotifier;
import app.playback5.SessionState;
import model.Track;
import ui.theme.AppHelpers;

import localbroadcast.LocalBroadcaster;
import logging.ErrorLogger;

public abstract class CommandHandlingService extends PlaybackService {

    @Override
    public final void drainPendingIntents() {
        // 1) compute how many intents we need to replay
        final int count = pendingIntents.size();

        // The count is read before the loop so that intents re-queued during this pass are not
        // replayed again. For example, with 3 queued intents and the state still Preparing, each
        // one is polled and offered back, so the loop ends after 3 steps with the queue unchanged.
        for (int i = 0; i < count; i++) {
            // 2) pull one intent off the front and dispatch it
            Intent pendingIntent = pendingIntents.pollFirst();
            dispatchIntent(pendingIntent);
        }
    }

    public final void dispatchIntent(Intent intent) {
        // 1) get the raw declared action and strip off the prefix
        final String rawAction       = intent.getAction();
        // The action arrives with the app prefix, and the comparisons below use bare names.
        final String action          = PrefixUtils.stripPrefix(rawAction);

        // 2) handle PLAYLIST_LOADED specially
        if (action.equals("PLAYLIST_LOADED")) {
            // The flag is set before draining, so replayed intents are no longer held back for the
            // playlist, though they can still be re-queued if the state is Retrieving or
            // Preparing.
            playlistLoaded = true;
            drainPendingIntents();
            return;
        }

        // 3) STOP or EXIT always execute immediately
        if (action.equals("STOP") || action.equals("EXIT")) {
            // These bypass the queue so that a stop can never be stuck behind a preparation that
            // does not finish.
            handleCommand(intent);
            return;
        }

        // 4) if we’re in another mode (Retrieving or Preparing) or playlist isn’t ready, queue for later
        if ((state == PlaybackState2.Retrieving)
                || (state == PlaybackState2.Preparing)
                || !playlistLoaded) {
            pendingIntents.offerLast(intent);
            return;
        }

        // 5) otherwise run it right away
        handleCommand(intent);
    }

    public final void handleCommand(Intent intent) {
        // The intent's action is still prefixed when it is replayed from the queue, so it is
        // stripped again here.
        String action = PrefixUtils.stripPrefix(intent.getAction());
        handleAction(intent, action);
    }

    /**
     * Each action matches exactly one branch and returns, and unknown actions fall through with no
     * effect. Several branches rely on the shared state, the static mediaPlayer and currentTrack.
     */
    public void handleAction(Intent intent, String action) {

        if (action == null) return;

        if (action.equals("GET_STATE")) {
            // The state is always broadcast. Track info and position follow only when a player is
            // active and a track is set.
            AppUtils.broadcastServiceState(this, state);
            if (state == PlaybackState2.Playing
                    || state == PlaybackState2.Paused) {
                Track current = currentTrack;
                if (current != null) {
                    Intent intentInfo = new Intent(PrefixUtils.withPrefix("broadcasting.TRACK_INFO"));
                    intentInfo.putExtra("KEY_TRACK_INFO", current);
                    LocalBroadcaster.getInstance(this).sendBroadcast(intentInfo);
                    AppUtils.broadcastTrackPosition(this, mediaPlayer.getCurrentPosition());
                }
            }
            return;
        }
        if (action.equals("GET_SESSION_ID")) {
            if (mediaPlayer != null) {
                int id = mediaPlayer.getAudioSessionId();
                Intent intentInfo = new Intent(PrefixUtils.withPrefix("broadcasting.SERVICE_SESSION_ID"));
                intentInfo.putExtra("KEY_SERVICE_SESSION_ID", id);
                LocalBroadcaster.getInstance(this).sendBroadcast(intentInfo);
            }
            return;
        }
        if (action.equals("GET_POSITION")) {
            if (state == PlaybackState2.Playing
                    || state == PlaybackState2.Paused) {
                AppUtils.broadcastTrackPosition(this, mediaPlayer.getCurrentPosition());
            }
            return;
        }
        if (action.equals("SET_SHUFFLE")) {
            // rememberPlayed makes onPrepared record each prepared track's music id in
            // playedTrackIds.
            rememberPlayed = intent.getBooleanExtra("KEY_SHUFFLE", false);
            AppUtils.sendBroadcastAction(this, "broadcasting.INVALIDATE_WIDGET");
            return;
        }
        if (action.equals("SET_CONTINUOUS")) {
            intent.getBooleanExtra("KEY_CONTINUOUS", true);
            AppUtils.sendBroadcastAction(this, "broadcasting.INVALIDATE_WIDGET");
            return;
        }
        if (action.equals("PLAYLIST_UPDATED")) {
            playFromPlaylist();
            return;
        }
        if (action.equals("CHOOSE_TRACK")) {
            // Both extras must agree with the track found at that index. With the -1 defaults, a
            // missing index or id only matches if the track lookup itself returns such a track.
            int index = intent.getIntExtra("KEY_TRACK_ORDER_ID", -1);
            long id = intent.getLongExtra("KEY_TRACK_MUSIC_ID", -1);
            Track chosen = AppHelpers.getSongAt(index);
            if (chosen != null && chosen.musicId == id) {
                currentTrack = chosen;
                // A chosen track is prepared paused, so onPrepared leaves it stopped at the start
                // rather than playing it.
                startTrack(currentTrack, PlaybackState2.Paused);
            }
            return;
        }
        if (action.equals("SEEK_TO")) {
            // A missing extra gives -1, which trySeek turns into 0 because it is below 10000.
            int position = intent.getIntExtra("KEY_TRACK_POSITION", -1);
            seekTo(position);
            return;
        }
        if (action.equals("PLAY")) {
            play();
            return;
        }
        if (action.equals("TOGGLE_PLAYBACK")) {
            // On a fresh service with no current track, this first restores the last saved track
            // so the toggle has something to play.
            restoreLastTrack();
            if (state == PlaybackState2.Paused
                    || state == PlaybackState2.Stopped
                    || state == PlaybackState2.NotAssigned) {
                play();
            } else {
                pause(false);
            }
            return;
        }
        if (action.equals("PAUSE")) {
            pause(false);
            return;
        }
        if (action.equals("PAUSE_SILENT")) {
            pause(true);
            return;
        }
        if (action.equals("STOP")) {
            stopPlayback(true);
            return;
        }
        if (action.equals("PREV")) {
            playPrevious();
            return;
        }
        if (action.equals("NEXT")) {
            playNext();
            return;
        }
        if (action.equals("SET_VOLUME")) {
            float vol = intent.getFloatExtra("KEY_VOLUME", 1.0f);
            // The level is always stored, but it reaches the player only while focus is held (3).
            // Otherwise resumePlayback applies it later.
            this.volume = vol;
            // The check uses state 3, which is the "audio focus held" value from
            // PlaybackService.focusState.
            if (focusState == 3) {
                if (mediaPlayer != null) {
                    mediaPlayer.setVolume(vol, vol);
                }
            }
            return;
        }
        if (action.equals("SET_VOLUME_MUTE")) {
            boolean mute = intent.getBooleanExtra("KEY_VOLUME_MUTE", false);
            setMuted(mute);
            return;
        }
        if (action.equals("PAUSE_BECOMING_NOISY")) {
            pauseForNoisy();
            return;
        }
        if (action.equals("HEADSET_PLUGGED")) {
            if (state == PlaybackState2.Paused) {
                play();
            }
            return;
        }
        if (action.equals("EXIT")) {
            stopPlayback(true);
            AppUtils.sendBroadcastAction(this, "broadcasting.FORCE_EXIT");
            return;
        }
        if (action.equals("RESEND_NOTIFICATION")) {
            if (notifier != null && currentTrack != null) {
                notifier.startForegroundNotification(this, getPlaybackInfo());
            }
            return;
        }
        if (action.equals("REQUEST_AUDIO_FOCUS")) {
            if (state == PlaybackState2.Playing) {
                if (focusState != 3) {
                    // The silent pause skips the Paused broadcast. play() then sees Paused,
                    // requests focus again and resumes with the volume that fits the new focus
                    // state.
                    pause(true);
                    play();
                }
            }
            return;
        }
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        try {
            ForegroundNotifier foregroundNotifier = notifier;
            // The notification is built without a track and at position 0, because it only has to
            // put the service in the foreground before any command runs.
            SessionState sessionState = new SessionState(mediaSession, state, null, 0L);
            if (!foregroundNotifier.isRunning) {
                foregroundNotifier.startForegroundNotification(this, sessionState);
            }
            // only dispatch if intent is not our special KEEP_ALIVE
            boolean shouldDispatch = (intent != null)
                    && (intent.getAction() != null)
                    && !intent.getAction().equals(PrefixUtils.withPrefix("KEEP_ALIVE"));
            if (shouldDispatch) {
                dispatchIntent(intent);
            }
        } catch (Exception ex) {
            // Any failure, including a notifier left null by a failed onCreate, is logged rather
            // than thrown out of onStartCommand.
            ErrorLogger.log(ex);
        }
        return START_NOT_STICKY;
    }
}
