package androidx.appcompat.widget;

import android.media.AudioDeviceInfo;
import android.media.AudioManager;

/**
 * The shrunk API-23 call outline used by bluetooth.AudioDevices.
 */
public final class d0_2 {
    /** The output devices. */
    public static AudioDeviceInfo[] i(AudioManager audioManager) {
        return audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
    }
}
