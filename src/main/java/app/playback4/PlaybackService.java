/*
 * Holds the MediaPlayer-backed playback core: a state machine (state, previousState and the static
 * requestedState), one shared static TrackingMediaPlayer, audio focus, mute and the foreground
 * notification. startTrack resets or creates the player, sets its data source, marks it Preparing
 * and starts asynchronous preparation. onPrepared then adopts requestedState, stores the last
 * track in preferences and drains the intents queued during preparation. play, pause,
 * stopPlayback, playNext and playPrevious move between states and call startTrack or
 * resumePlayback. MediaSession callbacks forward transport controls back into the service as
 * command actions through sendCommand. Subclasses supply the abstract hooks for player release,
 * session ids, play start, track failure, queue draining and the session name.
 */
package app.playback4;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.session.MediaSession;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;

import androidx.lifecycle.AppUtils;

import app.playback.broadcast.PrefixUtils;
import app.playback2.PlaybackState2;
import app.playback5.AudioFocusHandler;
import app.playback5.BoundedLongQueue;
import app.playback5.PlaybackListener;
import app.playback5.SessionState;
import app.playback5.TrackingMediaPlayer;
import app.playlist3.TrackList;
import app.notification.ForegroundNotifier;
import app.player.ServiceCommander;
import app.ui.pager2.DeferredAction;
import ui.theme.AppHelpers;

import com.google.android.gms.internal.ads.MediaPlayerSupport;
import com.google.android.gms.internal.ads.h_2;
import com.google.android.gms.internal.ads.u_2;
import com.syterel.mediaservice.HeadsetReceivers.WiredHeadsetReceiver;

import localbroadcast.LocalBroadcaster;
import logging.ErrorLogger;
import session.AppSession;
import model.Track;
import settings.AppSettings;
import settings.ImpressionPrefs;

import java.util.LinkedList;

public abstract class PlaybackService extends Service
    implements MediaPlayer.OnPreparedListener,
               MediaPlayer.OnCompletionListener,
               MediaPlayer.OnErrorListener,
               PlaybackListener {

    // 1 = no audio focus, 2 = ducked, 3 = audio focus held
    public int                       focusState    = 1;
    /**
     * This is created in onCreate. While it is null, focus requests and abandons leave focusState
     * unchanged.
     */
    public AudioFocusHandler         audioFocusListener = null;
    public PlaybackState2            state;
    /**
     * This is the state before the last setState call. play and pause read it to leave Waiting.
     */
    public PlaybackState2            previousState;
    public float                     volume;
    /**
     * pendingSeek is reset to 0 in onPrepared.
     */
    public int                       pendingSeek   = 0;
    public boolean                   playlistLoaded = false;
    /**
     * This is set in onMediaButtonEvent and read by sendCommand to suppress callbacks caused by
     * that same button press.
     */
    public long                      lastMediaButtonTime = 0;
    public boolean                   rememberPlayed;
    public boolean                   volumeDucked  = false;
    /**
     * volumeDucked and savedVolume keep the pre-mute volume so that setMuted can restore it. They
     * change only in setMuted.
     */
    public float                     savedVolume   = 0f;
    /**
     * While silent is true, setState skips its state broadcast. pause sets it only around its own
     * setState call.
     */
    public boolean                   silent;

    /**
     * This is the state onPrepared switches to once asynchronous preparation finishes. It is set
     * by startTrack.
     */
    public static PlaybackState2           requestedState;
    public static TrackingMediaPlayer      mediaPlayer;
    public static BoundedLongQueue         playedTrackIds;
    /**
     * The queue is shared with CommandHandlingService. It is created in onCreate and set to null
     * in onDestroy.
     */
    public static LinkedList<Intent>       pendingIntents;
    public static Track                    currentTrack;

    public MediaSession mediaSession;
    public MediaSession.Callback sessionCallback;
    public ForegroundNotifier notifier;
    public WiredHeadsetReceiver headsetReceiver;

    public abstract void onMediaPlayerReleased();
    public abstract void onAudioSessionCreated(int sessionId);
    public abstract void onPlayStarted();
    public abstract void onTrackFailed(Track track, PlaybackState2 state);
    public abstract void drainPendingIntents();
    public abstract String getSessionName();

    /**
     * Forwards a session command as a service action. Below API 33 nothing is forwarded at all.
     */
    public static void sendCommand(PlaybackService service, String command) {
        try {
            // commands arriving within 650 ms of a media button event are not forwarded
            if (Build.VERSION.SDK_INT >= 33 && System.currentTimeMillis() - service.lastMediaButtonTime > 650) {
                AppHelpers.sendServiceAction(command);
            }
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    public final void requestAudioFocus() {
        if (focusState != 3) {
            AudioFocusHandler listener = this.audioFocusListener;
            if (listener != null) {
                // focusState becomes 3 only when the request is granted. A denied request leaves
                // the previous value.
                boolean granted = (AudioManager.AUDIOFOCUS_REQUEST_GRANTED == listener.audioManager
                        .requestAudioFocus(listener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN));
                if (granted) {
                    focusState = 3;
                }
            }
        }
    }

    public final void abandonAudioFocus() {
        if (focusState == 3) {
            AudioFocusHandler listener = this.audioFocusListener;
            if (listener != null) {
                // focusState is reset to 1 only when the abandon call returns granted.
                boolean abandoned = (AudioManager.AUDIOFOCUS_REQUEST_GRANTED == listener.audioManager.abandonAudioFocus(listener));
                if (abandoned) {
                    focusState = 1;
                }
            }
        }
    }

    /**
     * Applies the current focus state to the player. Without focus (1) it pauses. When ducked (2)
     * it plays at 0.1. With focus held it plays at the stored volume.
     */
    public void resumePlayback() {
        if (focusState == 1) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }

        } else {
            float vol;
            if (focusState == 2) {
                vol = 0.1f;
            } else {
                vol = this.volume;
            }
            mediaPlayer.setVolume(vol, vol);
            int position = ImpressionPrefs.getTrackPosition();
            // A saved position within 10 of the track's duration would end at once, so playback
            // restarts from 0. For example, with duration 200000 and a saved position of 199995,
            // it seeks to 0.
            if (currentTrack != null && position >= currentTrack.duration - 10L) {
                seekTo(0);
            }
            if (!mediaPlayer.isPlaying()) {
                mediaPlayer.start();
            }
        }
    }

    public void seekTo(int pos) {
        trySeek(pos, false);
    }

    public final boolean trySeek(int pos, boolean force) {
        // Targets below 10000 collapse to the start. For example, 5000 becomes 0, while 12000 is
        // kept.
        if (pos < 10_000) {
            pos = 0;
        }
        boolean ready = (state == PlaybackState2.Playing
                || state == PlaybackState2.Paused
                || state == PlaybackState2.Waiting);
        // force lets a caller seek in any other state. The method returns true even when the
        // player is already at that position and nothing changes.
        if (ready || force) {
            if (mediaPlayer.getCurrentPosition() != pos) {
                mediaPlayer.seekTo(pos);
                AppUtils.broadcastTrackPosition(this, mediaPlayer.getCurrentPosition());
                notifier.startForegroundNotification(this, getPlaybackInfo());
            }
            return true;
        }
        return false;
    }


    public final SessionState getPlaybackInfo() {
        // Without a track or a player, the notification gets no track and position 0.
        if (currentTrack != null && mediaPlayer != null) {
            return new SessionState(
                mediaSession,
                state,
                currentTrack,
                mediaPlayer.getCurrentPosition()
            );
        }
        return new SessionState(mediaSession, state, null, 0L);
    }

    public boolean startTrack(Track track, PlaybackState2 continueWith) {
        if (track != null) {
            try {
                // The target state is stored before asynchronous preparation, because onPrepared
                // reads it to decide whether to start or stay paused.
                requestedState = continueWith;
                state = PlaybackState2.Stopped;
                releasePlayer(false);
                // An existing player is reset and reused. Only a released or never-created player
                // is built anew.
                prepareMediaPlayer();
                AudioAttributes attrs = new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build();
                mediaPlayer.setAudioAttributes(attrs);
                // If the data source cannot be set, the track is marked unavailable and handed to
                // onTrackFailed instead of being prepared.
                if (MediaPlayerSupport.setDataSource(getApplicationContext(), mediaPlayer, track)) {
                    state = PlaybackState2.Preparing;
                    notifier.startForegroundNotification(this, getPlaybackInfo());
                    if (requestedState == PlaybackState2.Playing) {
                        // onPlayStarted is called before preparation finishes, so listeners learn
                        // of the play request early.
                        onPlayStarted();
                    }
                    mediaPlayer.prepareAsync();
                    // The method returns true only when prepareAsync was issued. A null track
                    // returns false without calling the failure hook.
                    return true;
                } else {
                    track.unavailable = true;
                    onTrackFailed(track, continueWith);
                }
            } catch (Exception ex) {
                if (track.getUri() != null) {
                    ErrorLogger.logFormatted(ex, "Exception caused playing song %s, musicId = %s, uri = %s", track.title, track.musicId, track.getUri().toString());
                } else {
                    ErrorLogger.log(ex);
                }
                // Any exception during setup is treated like a bad data source: the track is
                // marked unavailable and onTrackFailed is called.
                track.unavailable = true;
                onTrackFailed(track, continueWith);
            }
        }
        return false;
    }

    /**
     * Only force=true releases the static player, sets it to null and calls onMediaPlayerReleased.
     * With false this base version does nothing, and subclasses extend it.
     */
    public void releasePlayer(boolean force) {
        if (force && mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            onMediaPlayerReleased();
        }
    }

    public void pause(boolean silent) {
        // Waiting returns to Paused only if that was the previous state, and otherwise to Stopped.
        // No player call is made in this case.
        if (state == PlaybackState2.Waiting) {
            if (previousState == PlaybackState2.Paused) {
                setState(PlaybackState2.Paused);
            } else {
                setState(PlaybackState2.Stopped);
            }
            notifier.startForegroundNotification(this, getPlaybackInfo());
        } else if (state == PlaybackState2.Playing) {
            // The position is saved so that resumePlayback and restoreLastTrack can use it later.
            ImpressionPrefs.setTrackPosition(mediaPlayer.getCurrentPosition());
            // silent is raised only around setState, so a silent pause changes state without
            // broadcasting it.
            this.silent = silent;
            setState(PlaybackState2.Paused);
            this.silent = false;
            mediaPlayer.pause();
            notifier.startForegroundNotification(this, getPlaybackInfo());
            releasePlayer(false);
        }
    }

    public void pauseForNoisy() {
        if (state == PlaybackState2.Playing || state == PlaybackState2.Waiting) {
            pause(false);
        }
    }

    /**
     * Waiting is first turned back into the state it interrupted. Then Stopped or NotAssigned
     * start currentTrack from scratch, while Paused resumes the existing player. Other states are
     * ignored.
     */
    public void play() {
        if (state == PlaybackState2.Waiting) {
            state = previousState;
        }
        if (state == PlaybackState2.Stopped
                || state == PlaybackState2.NotAssigned) {
            requestAudioFocus();
            onPlayStarted();
            // If currentTrack is null, startTrack returns false and nothing plays.
            startTrack(currentTrack, PlaybackState2.Playing);
        } else if (state == PlaybackState2.Paused) {
            requestAudioFocus();
            onPlayStarted();
            setState(PlaybackState2.Playing);
            notifier.startForegroundNotification(this, getPlaybackInfo());
            resumePlayback();
        }
    }

    public void stopPlayback(boolean force) {
        if (state == PlaybackState2.Playing
                || state == PlaybackState2.Waiting
                || state == PlaybackState2.Paused
                || force) {
            if (state == PlaybackState2.Playing
                    || state == PlaybackState2.Paused) {
                // The position is saved only while a player holds a loaded track.
                ImpressionPrefs.setTrackPosition(mediaPlayer.getCurrentPosition());
            }
            setState(PlaybackState2.Stopped);
            releasePlayer(true);
            abandonAudioFocus();
            stopForeground(false);
            notifier.isRunning = false;
            notifier.disabled = true;
            try {
                ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
            } catch (Exception ex) {
                ErrorLogger.log(ex);
            }
            stopSelf();
            // The state is set directly, without a broadcast, so a later play() goes through
            // startTrack with a newly created player.
            state = PlaybackState2.NotAssigned;
        }
    }

    public void playFromPlaylist() {
        // Pausing first turns Playing into Paused, so the check below accepts it and the first
        // playlist entry replaces the current track.
        if (state == PlaybackState2.Playing || state == PlaybackState2.Waiting) {
            pause(false);
        }
        if (state == PlaybackState2.Paused
                || state == PlaybackState2.Stopped
                || state == PlaybackState2.NotAssigned) {
            TrackList playlist = AppSession.tracks;
            // A null or empty playlist leaves the state and the track unchanged.
            if (playlist != null && playlist.size() > 0) {
                Track selected = playlist.get(0);
                if (selected != null) {
                    currentTrack = selected;
                    requestAudioFocus();
                    startTrack(selected, PlaybackState2.Playing);
                }
            }
        }
    }

    public void playNext() {
        // On a fresh service this first restores the saved track, so "next" continues from it
        // rather than from the start.
        restoreLastTrack();
        if (state == PlaybackState2.Waiting) {
            pause(false);
        }
        // Stopped is not in this list, so "next" does nothing after a stop.
        if (state == PlaybackState2.Playing
                || state == PlaybackState2.Paused
                || state == PlaybackState2.NotAssigned) {
            // With no current track the index is -1, so the search starts before the first entry.
            int currentIndex = currentTrack != null ? currentTrack.position : -1;
            // If no playable track is found, currentTrack becomes null and nothing starts.
            currentTrack = AppHelpers.findNextPlayable(currentIndex, 0);
            if (currentTrack != null) {
                requestAudioFocus();
                // The current state is passed on, so a paused player moves to the next track still
                // paused.
                startTrack(currentTrack, state);
            }
        }
    }

    public void playPrevious() {
        if (state == PlaybackState2.Waiting) {
            pause(false);
        }
        if (state == PlaybackState2.Playing || state == PlaybackState2.Paused) {
            int current = mediaPlayer.getCurrentPosition();
            // More than 10 seconds into a track, "previous" restarts it instead of moving back.
            // For example, at 15000 it seeks to 0, while at 8000 it goes to the earlier track.
            if (current > 10_000) {
                mediaPlayer.seekTo(0);
                AppUtils.broadcastTrackPosition(this, mediaPlayer.getCurrentPosition());
                AppUtils.broadcastServiceState(this, state);
                return;
            }
            if (state == PlaybackState2.Waiting) {
                pause(false);
            }
            if (state == PlaybackState2.Playing || state == PlaybackState2.Paused) {
                int currentOrderId = currentTrack != null ? currentTrack.position : -1;
                currentTrack = AppHelpers.findPreviousPlayable(currentOrderId, 0);
                if (currentTrack != null) {
                    requestAudioFocus();
                    startTrack(currentTrack, state);
                }
            }
        }
    }

    public final void setState(PlaybackState2 newState) {
        // The outgoing state is kept so that play and pause can leave Waiting correctly.
        this.previousState = this.state;
        this.state = newState;
        if (!this.silent) {
            AppUtils.broadcastServiceState(this, newState);
        }
    }

    public final void setMuted(boolean muted) {
        if (muted) {
            // The guard keeps a repeated mute from overwriting savedVolume with 0. For example, at
            // volume 0.8, mute saves 0.8 and sets 0, a second mute changes nothing, and unmute
            // restores 0.8.
            if (!volumeDucked) {
                volumeDucked = true;
                savedVolume = volume;
                volume = 0f;
                if (focusState == 3) {
                    MediaPlayer mp = mediaPlayer;
                    if (mp != null) {
                      mp.setVolume(0f, 0f);
                    }
                }
            }
        } else {
            if (volumeDucked) {
                volume = savedVolume;
                // Without focus the volume is only stored, and resumePlayback applies it later.
                if (focusState == 3) {
                    MediaPlayer mp = mediaPlayer;
                    if (mp != null) {
                        mp.setVolume(savedVolume, savedVolume);
                    }
                }
                volumeDucked = false;
            }
        }
    }

    public final void restoreLastTrack() {
        // This runs only when a playlist exists and no track is current yet.
        if (AppSession.tracks != null && currentTrack == null) {
            // the stored track order id is read from preferences only once
            if (!ImpressionPrefs.lastTrackOrderIdLoaded) {
                ImpressionPrefs.lastTrackOrderId = ImpressionPrefs.prefs.getInt("TrackOrderId", -1);
                ImpressionPrefs.lastTrackOrderIdLoaded = true;
            }
            int lastIndex = ImpressionPrefs.lastTrackOrderId;
            long lastId = ImpressionPrefs.getLastTrackId();
            // Both the stored index and the stored id must be present. The track is then looked up
            // by index alone.
            if (lastIndex != -1 && lastId != -1) {
                currentTrack = AppHelpers.getSongAt(lastIndex);
                if (currentTrack != null) {
                    int pos = ImpressionPrefs.getTrackPosition();
                    if (pos > 0) {
                        // The seek takes effect only in the states trySeek accepts, and positions
                        // below 10000 become 0.
                        seekTo(pos);
                    }
                }
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // Both states start as NotAssigned, so the first play() goes through startTrack.
            previousState = state = PlaybackState2.NotAssigned;
            this.rememberPlayed = AppSettings.isShuffleOn();
            AppSettings.load();
            this.volume = u_2.s(AppSettings.getVolume());
            // The session is created before the notifier, because getPlaybackInfo passes
            // mediaSession into the notification's state.
            setupMediaSession();
            notifier = new ForegroundNotifier();
            SessionState sessionState = getPlaybackInfo();
            if (!notifier.isRunning) {
                notifier.startForegroundNotification(this, sessionState);
            }
            pendingIntents = new LinkedList<>();
            playedTrackIds = new BoundedLongQueue();
            AudioManager audioManager = (AudioManager)
                    getSystemService(Context.AUDIO_SERVICE);
            audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            boolean muted = AppSettings.isMuted();
            if (muted) {
                setMuted(true);
            }
            audioFocusListener = new AudioFocusHandler(getApplicationContext(), this);
            headsetReceiver = new WiredHeadsetReceiver();
            // If the playlist is not loaded yet, dispatchIntent queues commands until
            // PLAYLIST_LOADED arrives.
            playlistLoaded = AppSession.tracks != null;
        } catch (Exception ex) {
            // A failure here leaves any later fields, such as the queue or the focus handler,
            // unset.
            ErrorLogger.log(ex);
        }
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service is driven only by started
        // intents.
        return null;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (state == PlaybackState2.Waiting) {
            pause(false);
        }
        if (currentTrack != null && rememberPlayed) {
            // Each prepared track is counted once when shuffle memory is on.
            playedTrackIds.offer(currentTrack.musicId);
        }
        Intent intent = new Intent(PrefixUtils.withPrefix("broadcasting.TRACK_INFO"));
        intent.putExtra("KEY_TRACK_INFO", currentTrack);
        LocalBroadcaster.getInstance(this).sendBroadcast(intent);
        AppUtils.broadcastTrackPosition(this, 0);
        // The id and order index stored here are what restoreLastTrack reads back after a restart.
        ImpressionPrefs.setLastTrackId(currentTrack.musicId);
        ImpressionPrefs.setLastTrackOrderId(currentTrack.position);
        pendingSeek = 0;
        // This adopts the target that startTrack stored, which leaves Preparing.
        setState(requestedState);
        if (state == PlaybackState2.Playing) {
            notifier.startForegroundNotification(this, getPlaybackInfo());
            // resumePlayback applies the real volume, since a new player starts muted in
            // prepareMediaPlayer.
            resumePlayback();
        } else if (state == PlaybackState2.Paused) {
            notifier.startForegroundNotification(this, getPlaybackInfo());
            releasePlayer(false);
        }
        // Commands queued while Preparing are replayed now that the state has changed.
        drainPendingIntents();
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        AppUtils.sendBroadcastAction(this, "broadcasting.TRACK_COMPLETED");
        try {
            // A track played to its end counts as one play of its album (the favourites strip).
            app.playback3.PlaybackState2 play = new app.playback3.PlaybackState2();
            // The existing fields are reused: the music id is stored as position and the album id
            // as duration.
            play.position = currentTrack.musicId;
            play.duration = currentTrack.albumId;
            new app.storage.DatabaseHelper(this).recordPlayback(play);
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
        // The follow-up action runs 1 second after completion.
        new Handler().postDelayed(new DeferredAction(this, 1), 1000L);
    }

    @Override
    public final boolean onError(MediaPlayer player, int what, int extra) {
        try {
            ErrorLogger.tree.error("MediaPlayer error: what = %s, extra = %s", what, extra);
            setState(PlaybackState2.Stopped);
            releasePlayer(true);
            abandonAudioFocus();
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
        // Returning true reports the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    @Override
    public void onDestroy() {
        try {
            // The statics are cleared below, so a later instance starts with a new queue and no
            // current track.
            setState(PlaybackState2.Stopped);
            releasePlayer(true);
            abandonAudioFocus();
            if (playedTrackIds != null) {
                playedTrackIds.clear();
                playedTrackIds = null;
            }
            if (pendingIntents != null) {
                pendingIntents.clear();
                pendingIntents = null;
            }
            currentTrack = null;
            headsetReceiver = null;
            if (mediaSession != null) {
                mediaSession.setActive(false);
                mediaSession.release();
            }
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    public final void prepareMediaPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new TrackingMediaPlayer();
            // The partial wake lock keeps the CPU running while the player plays with the screen
            // off.
            mediaPlayer.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
            // A new player starts silent until resumePlayback sets the volume that fits the
            // current focus state.
            mediaPlayer.setVolume(0f, 0f);
            onAudioSessionCreated(mediaPlayer.getAudioSessionId());
            MediaPlayer mp = mediaPlayer;
            if (mp != null) {
                int sessionId = mp.getAudioSessionId();
                // The new session id is broadcast in the same form as the GET_SESSION_ID reply.
                Intent intent = new Intent(PrefixUtils.withPrefix("broadcasting.SERVICE_SESSION_ID"));
                intent.putExtra("KEY_SERVICE_SESSION_ID", sessionId);
                LocalBroadcaster.getInstance(this).sendBroadcast(intent);
            }
        } else {
            // Reuse only resets the player. The session id is not broadcast again.
            mediaPlayer.reset();
        }
    }

    public final void setupMediaSession() {
        sessionCallback = new MediaSession.Callback() {
            @Override
            public void onPlay() {
                // Play and pause both map to a toggle, so the service's own state decides the
                // outcome.
                PlaybackService.sendCommand(PlaybackService.this, "TOGGLE_PLAYBACK");
                super.onPlay();
            }
            @Override
            public void onPause() {
                PlaybackService.sendCommand(PlaybackService.this, "TOGGLE_PLAYBACK");
                super.onPause();
            }
            @Override
            public void onSkipToNext() {
                PlaybackService.sendCommand(PlaybackService.this, "NEXT");
                super.onSkipToNext();
            }
            @Override
            public void onSkipToPrevious() {
                PlaybackService.sendCommand(PlaybackService.this, "PREV");
                super.onSkipToPrevious();
            }
            @Override
            public void onStop() {
                PlaybackService.sendCommand(PlaybackService.this, "STOP");
                super.onStop();
            }
            @Override
            public void onSeekTo(long pos) {
                super.onSeekTo(pos);
                try {
                    // Seeks go through a ServiceCommander instead of sendCommand, so the
                    // media-button window does not apply to them.
                    ServiceCommander cmd = h_2.m(ServiceCommander.class);
                    if (cmd != null) {
                        cmd.seekTo((int)pos);
                    }
                } catch (Exception ex) {
                    ErrorLogger.log(ex);
                }
            }
            @Override
            public boolean onMediaButtonEvent(Intent mediaButtonIntent) {
                try {
                    if (headsetReceiver != null) {
                        // The time is recorded before forwarding, so any session callback
                        // triggered by this same press falls inside sendCommand's 650 ms window.
                        lastMediaButtonTime = System.currentTimeMillis();
                        headsetReceiver.onReceive(getApplicationContext(), mediaButtonIntent);
                    }
                } catch (Exception ex) {
                    ErrorLogger.log(ex);
                }
                return super.onMediaButtonEvent(mediaButtonIntent);
            }
            @Override
            public void onCustomAction(String action, Bundle extras) {
                try {
                    // The close custom action exits the service through an EXIT command.
                    if (action.equals("com.syterel.mediaservice.custom.action.close")) {
                        AppHelpers.sendServiceAction("EXIT");
                    }
                } catch (Exception ex) {
                    ErrorLogger.log(ex);
                }
                super.onCustomAction(action, extras);
            }
        };
        mediaSession = new MediaSession(this, getSessionName() + " session");
        mediaSession.setFlags(
                MediaSession.FLAG_HANDLES_MEDIA_BUTTONS |
                        MediaSession.FLAG_HANDLES_TRANSPORT_CONTROLS);
        mediaSession.setPlaybackState(SessionState.buildPlaybackState(1, -1L));
        mediaSession.setCallback(sessionCallback);
        mediaSession.setActive(true);
    }
}
