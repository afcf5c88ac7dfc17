package audio;

import android.media.audiofx.Equalizer;

import logging.ErrorLogger;
import settings.AppSettings;

/**
 * The equalizer on the player's audio session (App.playerCore). The service hands over each new
 * session id through applyVolume; the volume page turns the effect on (start) and off (stop,
 * release).
 */
public final class EqualizerController {
    /** Whether the device offers an equalizer. */
    public final boolean supported;
    public int sessionId;
    public Equalizer equalizer;

    public EqualizerController() {
        boolean available = false;
        try {
            Equalizer probe = new Equalizer(0, 0);
            probe.release();
            available = true;
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
        supported = available;
    }

    /** Attaches to a new audio session; the effect follows the stored choice. */
    public void applyVolume(int sessionId) {
        this.sessionId = sessionId;
        release();
        if (AppSettings.isEqEnabled()) {
            start();
        }
    }

    public void start() {
        try {
            if (supported) {
                if (equalizer == null) {
                    equalizer = new Equalizer(0, sessionId);
                }
                equalizer.setEnabled(true);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    public void stop() {
        try {
            if (equalizer != null) {
                equalizer.setEnabled(false);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    public void release() {
        try {
            if (equalizer != null) {
                equalizer.release();
                equalizer = null;
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
