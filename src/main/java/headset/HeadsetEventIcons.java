/*
 * Maps a headset event to the theme attribute of its icon; the attribute still has to be resolved
 * in a theme to get a drawable.
 */
package headset;

import app.media.model.HeadsetEvent;
import jalrevik.reel.tape.recorder.R;

/**
 * The theme attribute of the icon shown for a headset event.
 */
public final class HeadsetEventIcons {
    private HeadsetEventIcons() {
    }

    public static int iconFor(HeadsetEvent event) {
        switch (event) {
            case WiredHeadsetConnected:
                return R.attr.attrIconHeadsetConnected;
            case WiredHeadsetDisconnected:
                return R.attr.attrIconHeadsetDisconnected;
            case BluetoothHeadsetConnected:
                return R.attr.attrIconBluetoothConnected;
            // Every other value, Bluetooth disconnection included, gets this icon; a null event
            // throws in the switch.
            default:
                return R.attr.attrIconBluetoothDisconnected;
        }
    }
}
