/*
 * Reports whether Bluetooth or wired audio output is present, and forwards headset route changes
 * to a listener host. Both connection checks work the same way. They get the AudioManager, use its
 * legacy flags below API 23, and from API 23 scan the device array with hasDeviceOfType. Any
 * exception is logged and read as false. dispatchRoute keeps the last sent route and its time in
 * static fields that all callers share.
 */
package bluetooth;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;

import androidx.appcompat.widget.d0_2;

import com.google.android.gms.internal.ads.h_2;

import player.api.ListenerHost;
import logging.ErrorLogger;
import app.media.model.HeadsetEvent;

public final class AudioDevices {
    /**
     * Ordinal of the last route sent. It is -1 until the first send, so the first event never
     * matches it.
     */
    public static int lastRoute = -1;
    public static long lastRouteChangeTime;

    /**
     * Returns true at the first device whose type equals any wanted type. A null array gives
     * false.
     */
    public static boolean hasDeviceOfType(AudioDeviceInfo[] audioDeviceInfoArr, int[] iArr) {
        if (audioDeviceInfoArr != null) {
            for (AudioDeviceInfo audioDeviceInfo : audioDeviceInfoArr) {
                for (int i10 : iArr) {
                    if (audioDeviceInfo.getType() == i10) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static void dispatchRoute(HeadsetEvent headsetEvent) {
        // Repeated routes and changes within a second are ignored.
        if (headsetEvent.ordinal() != lastRoute && System.currentTimeMillis() - lastRouteChangeTime > 1000L) {
            ListenerHost listenerHost = h_2.m(ListenerHost.class);
            // With no host found, nothing is sent and both fields keep their values, so the next
            // event can still go through.
            if (listenerHost != null) {
                listenerHost.addListener(headsetEvent);
                lastRouteChangeTime = System.currentTimeMillis();
                lastRoute = headsetEvent.ordinal();
            }
        }
    }

    public static boolean isBluetoothAudioConnected(Context context) {
        try {
            AudioManager audioManager = (AudioManager) context.getSystemService("audio");
            if (audioManager != null) {
                if (Build.VERSION.SDK_INT < 23) {
                    return audioManager.isBluetoothScoOn() || audioManager.isBluetoothA2dpOn();
                } else {
                    // Bluetooth A2DP and SCO device types
                    return hasDeviceOfType(d0_2.i(audioManager), new int[]{8, 7});
                }
            }
            return false;
        } catch (Exception e10) {
            ErrorLogger.log(e10);
            return false;
        }
    }

    public static boolean isWiredHeadsetConnected(Context context) {
        try {
            AudioManager audioManager = (AudioManager) context.getSystemService("audio");
            if (audioManager != null) {
                if (Build.VERSION.SDK_INT >= 23) {
                    // Wired headset and wired headphones device types
                    return hasDeviceOfType(d0_2.i(audioManager), new int[]{3, 4});
                }
                if (audioManager.isWiredHeadsetOn()) {
                    return true;
                }
            }
            return false;
        } catch (Exception e10) {
            ErrorLogger.log(e10);
            return false;
        }
    }
}
