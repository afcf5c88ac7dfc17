/*
 * Reacts to Android audio focus changes by storing a numeric focus level on the playback service
 * and then possibly calling its resumePlayback. The listener casts playerControl to
 * PlaybackService, so it must be given that type; with null it ignores every change. Gain stores
 * 3, a duckable transient loss stores 2, and a full or transient loss stores 1. The value is
 * always written before resumePlayback runs, so that call sees the new level.
 */
package app.playback5;

import android.content.Context;

import app.playback2.PlaybackState2;
import app.playback4.PlaybackService;

import logging.ErrorLogger;

public final class AudioFocusHandler implements android.media.AudioManager.OnAudioFocusChangeListener {

    public final android.media.AudioManager audioManager;

    public final PlaybackListener playerControl;

    public AudioFocusHandler(final Context context, final PlaybackListener playerControl) {
        // Looked up once here; onAudioFocusChange itself never uses it.
        this.audioManager = (android.media.AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        this.playerControl = playerControl;
    }

    @Override
    public final void onAudioFocusChange(final int focusChange) {
        if (playerControl == null)
            return;

        // Focus codes not listed below leave the stored focus level unchanged.
        switch (focusChange) {
            case android.media.AudioManager.AUDIOFOCUS_GAIN: {

                ((PlaybackService) playerControl).focusState = 3;

                // On gain, resumePlayback runs only if the service state already says Playing.
                if (((PlaybackService) playerControl).state == PlaybackState2.Playing)
                    ((PlaybackService) playerControl).resumePlayback();

                break;
            }

            case android.media.AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK: {

                try {
                    ((PlaybackService) playerControl).focusState = 2;

                    // On a loss, resumePlayback runs only while the static player is actually
                    // playing; exceptions are logged and not rethrown.
                    if (PlaybackService.mediaPlayer != null && PlaybackService.mediaPlayer.isPlaying())
                        ((PlaybackService) playerControl).resumePlayback();

                } catch (final Exception ex) {
                    ErrorLogger.log(ex);
                }

                break;
            }

            case android.media.AudioManager.AUDIOFOCUS_LOSS:
            case android.media.AudioManager.AUDIOFOCUS_LOSS_TRANSIENT: {

                try {
                    ((PlaybackService) playerControl).focusState = 1;

                    if (PlaybackService.mediaPlayer != null && PlaybackService.mediaPlayer.isPlaying())
                        ((PlaybackService) playerControl).resumePlayback();

                } catch (final Exception ex) {
                    ErrorLogger.log(ex);
                }

                break;
            }
        }
    }

}
