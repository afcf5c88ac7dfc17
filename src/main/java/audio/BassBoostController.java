package audio;

import android.media.audiofx.BassBoost;

import logging.ErrorLogger;
import settings.AppSettings;

/**
 * The bass boost on the player's audio session (App.backgroundSync). The service hands over each
 * new session id through applyVolume; the volume page switches it with setEnabled.
 */
public final class BassBoostController {
    /** Whether the device offers bass boost. */
    public final boolean supported;
    public int sessionId;
    public BassBoost bassBoost;

    public BassBoostController() {
        boolean available = false;
        try {
            BassBoost probe = new BassBoost(0, 0);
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
        setEnabled(AppSettings.isBassBoostEnabled());
    }

    public void setEnabled(boolean enabled) {
        try {
            if (!supported) {
                return;
            }
            if (enabled && bassBoost == null) {
                bassBoost = new BassBoost(0, sessionId);
                bassBoost.setStrength((short) 1000);
            }
            if (bassBoost != null) {
                bassBoost.setEnabled(enabled);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    public void release() {
        try {
            if (bassBoost != null) {
                bassBoost.release();
                bassBoost = null;
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
