/*
 * Connect and disconnect events for wired and Bluetooth headsets, four constants in all.
 */
package app.media.model;

public enum HeadsetEvent {

    WiredHeadsetConnected,
    WiredHeadsetDisconnected,
    BluetoothHeadsetConnected,
    BluetoothHeadsetDisconnected,
}
