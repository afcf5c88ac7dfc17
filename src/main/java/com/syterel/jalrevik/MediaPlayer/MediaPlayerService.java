/*
 * Extends WifiPlaybackService with a rewinding state and a rewind sound effect. The REWIND action
 * pauses playback and plays an asset sound through a static MediaPlayer, which is created once and
 * restarted with seekTo(0) on later uses; it then sets the state to Rewinding. The other playback
 * entry points check for Rewinding first: play and playPrevious pause the sound and restore
 * previousState, while playNext, playFromPlaylist and onPrepared go through pause, which turns the
 * rewind into Paused or Stopped. Audio-session creation and player release are passed on to the
 * playerCore and backgroundSync of App.instance.
 */
package com.syterel.jalrevik.MediaPlayer;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import app.playback2.PlaybackState2;
import app.playback4.WifiPlaybackService;
import app.settings2.DisplaySettings;

import com.syterel.jalrevik.App;

import logging.ErrorLogger;

import jalrevik.reel.tape.recorder.R;

public class MediaPlayerService extends WifiPlaybackService {
    /**
     * Static, so one player serves every REWIND; it stays null until the first rewind with the
     * sound effect on.
     */
    public static MediaPlayer rewindPlayer;

    @Override
    public void onAudioSessionCreated(final int n) {
        try {
            // Both components get the new audio session id n; if the first throws, the second is
            // skipped and the error is logged.
            App.instance.playerCore.applyVolume(n);
            App.instance.backgroundSync.applyVolume(n);
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    @Override
    public void handleAction(final Intent intent, final String action) {
        if (action != null) {
            if (action.equals("REWIND")) {
                // Ongoing playback or an earlier rewind is paused first; for a rewind, pause turns
                // the state into Paused or Stopped before Rewinding is set again below.
                final PlaybackState2 state = this.state;
                if (state == PlaybackState2.Playing || state == PlaybackState2.Rewinding) {
                    pause(false);
                }
                // The RewindSoundFX preference, true by default, is read from prefs only once and
                // then served from the cached flag.
                if (!DisplaySettings.rewindSoundFxLoaded) {
                    DisplaySettings.rewindSoundFx = DisplaySettings.prefs.getBoolean("RewindSoundFX", true);
                    DisplaySettings.rewindSoundFxLoaded = true;
                }
                if (DisplaySettings.rewindSoundFx) {
                    // Audio focus is requested only when the sound effect will play.
                    requestAudioFocus();
                    MediaPlayer mediaPlayer = rewindPlayer;
                    if (mediaPlayer == null) {
                        rewindPlayer = new MediaPlayer();
                        rewindPlayer.setWakeMode(getApplicationContext(), 1);
                        try {
                            // The descriptor's start offset and length pick the sound out of the
                            // packaged asset file.
                            AssetFileDescriptor afd = getAssets().openFd("sounds/rewind_sound_fx_low.mp3");
                            rewindPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                            afd.close();
                            rewindPlayer.prepare();
                        } catch (Exception ex) {
                            ErrorLogger.log(ex);
                        }
                    } else {
                        mediaPlayer.seekTo(0);
                    }
                    // The effect plays at half the service volume on both channels, e.g. a volume
                    // of 0.8 gives 0.4.
                    rewindPlayer.setVolume(volume * 0.5f, volume * 0.5f);
                    rewindPlayer.start();
                }
                // The state becomes Rewinding whether or not the sound effect is enabled.
                setState(PlaybackState2.Rewinding);
            } else {
                super.handleAction(intent, action);
            }
        }
    }

    @Override
    public void onPlayStarted() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void playNext() {
        // Going through pause stops the rewind sound and moves the state out of Rewinding before
        // the base class picks the next track.
        if (state == PlaybackState2.Rewinding) {
            pause(false);
        }
        super.playNext();
    }

    @Override
    public void onPrepared(final MediaPlayer mediaPlayer) {
        try {
            // A track that finishes preparing during a rewind first ends the rewind through pause.
            if (state == PlaybackState2.Rewinding) {
                pause(false);
            }
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
        super.onPrepared(mediaPlayer);
    }

    @Override
    public void playFromPlaylist() {
        if (state == PlaybackState2.Rewinding) {
            pause(false);
        }
        super.playFromPlaylist();
    }

    @Override
    public void playPrevious() {
        try {
            if (state == PlaybackState2.Rewinding) {
                MediaPlayer rewindPlayer = MediaPlayerService.rewindPlayer;
                if (rewindPlayer != null) {
                    rewindPlayer.pause();
                }
                // Unlike pause, this restores the earlier state by direct assignment, without
                // calling setState; play does the same.
                state = previousState;
            }
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
        super.playPrevious();
    }

    @Override
    public void onMediaPlayerReleased() {
        try {
            App.instance.playerCore.release();
            App.instance.backgroundSync.release();
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    @Override
    public void play() {
        if (state == PlaybackState2.Rewinding) {
            MediaPlayer rewindPlayer = MediaPlayerService.rewindPlayer;
            if (rewindPlayer != null) {
                rewindPlayer.pause();
            }
            state = previousState;
        }
        super.play();
    }

    @Override
    public void seekTo(final int n) {
        // The second argument tells trySeek whether a rewind is in progress.
        trySeek(n, state == PlaybackState2.Rewinding);
    }

    @Override
    public void stopPlayback(final boolean forceStop) {
        // The flag passed in is ignored; the base class always gets true.
        super.stopPlayback(true);
    }

    @Override
    public String getSessionName() {
        // The session is named after the app_name string.
        return App.instance.getResources().getString(R.string.app_name);
    }

    @Override
    public void pause(final boolean stopCompletely) {
        if (state == PlaybackState2.Rewinding) {
            MediaPlayer rewindPlayer = MediaPlayerService.rewindPlayer;
            if (rewindPlayer != null) {
                rewindPlayer.pause();
            }
            // A rewind started from Paused returns to Paused; from any other earlier state it ends
            // as Stopped.
            if (previousState == PlaybackState2.Paused) {
                setState(PlaybackState2.Paused);
            } else {
                setState(PlaybackState2.Stopped);
            }
        }
        super.pause(stopCompletely);
    }

    @Override
    public void pauseForNoisy() {
        PlaybackState2 state = this.state;
        // Only Playing, Waiting and Rewinding are paused when audio becomes noisy; other states
        // are left as they are, and the base implementation is not called.
        if (state == PlaybackState2.Playing || state == PlaybackState2.Waiting || state == PlaybackState2.Rewinding) {
            pause(false);
        }
    }
}
