/*
 * Adds a Wi-Fi lock to the playback service chain. onCreate creates the lock with a prefixed tag
 * and leaves it null if that fails. startTrack and releasePlayer run the parent behaviour first.
 * After a successful startTrack and after every releasePlayer call, the lock is released if it is
 * currently held.
 */
package app.playback4;

import android.content.Context;
import android.net.wifi.WifiManager;

import app.playback.broadcast.PrefixUtils;
import logging.ErrorLogger;
import model.Track;
import app.playback2.PlaybackState2;

public abstract class WifiPlaybackService extends ToastPlaybackService {
    public WifiManager.WifiLock wifiLock;

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            Context appCtx = getApplicationContext();
            WifiManager wm = (WifiManager) appCtx.getSystemService(WIFI_SERVICE);
            wifiLock = wm.createWifiLock(WifiManager.WIFI_MODE_FULL, PrefixUtils.withPrefix("WiFi.Lock"));
        } catch (Exception e) {
            ErrorLogger.log(e);
            wifiLock = null;
        }
    }

    @Override
    public final boolean startTrack(Track track, PlaybackState2 state) {
        try {
            // The lock is touched only when the parent started preparation. A failed start returns
            // false and leaves the lock as it is.
            if (super.startTrack(track, state)) {
                WifiManager.WifiLock lock = wifiLock;
                if (lock != null) {
                    if (lock.isHeld()) {
                        lock.release();
                    }
                }
                return true;
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return false;
    }

    @Override
    public final void releasePlayer(boolean mandatory) {
        // The lock is checked after the parent call, whatever value force has.
        super.releasePlayer(mandatory);
        try {
            if (wifiLock != null) {
                if (wifiLock.isHeld()) {
                    wifiLock.release();
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
