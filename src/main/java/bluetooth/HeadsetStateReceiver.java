/*
 * Receives Bluetooth headset audio and connection broadcasts and turns the reported state into a
 * player command plus a route event. onReceive passes the state extra to handleHeadsetState. That
 * method checks the auto-pause and auto-play settings and sends a command string through the
 * ServiceCommander looked up at construction. It then hands the matching HeadsetEvent to
 * AudioDevices.dispatchRoute, which applies its own repeat and one-second filtering.
 */
package bluetooth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.internal.ads.h_2;

import logging.ErrorLogger;
import app.media.model.HeadsetEvent;
import app.player.ServiceCommander;
import settings.AppSettings;

public final class HeadsetStateReceiver extends BroadcastReceiver {
    public static final String[] HEADSET_ACTIONS = {"android.bluetooth.headset.profile.action.AUDIO_STATE_CHANGED", "android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED"};
    /**
     * Looked up once in the constructor. It stays null if the lookup throws, after the error is
     * logged.
     */
    public final ServiceCommander controller;

    public HeadsetStateReceiver() {
        ServiceCommander serviceCommander = null;
        try {
            serviceCommander = h_2.m(ServiceCommander.class);
        } catch (Exception e10) {
            ErrorLogger.log(e10);
        }
        this.controller = serviceCommander;
    }

    public final void handleHeadsetState(int state) {
        String audioServiceCommand;
        HeadsetEvent headsetEvent;
        // State 0 pauses only when auto-pause is on, and state 2 resumes only when auto-play is
        // on. Any other state, or state 0 with auto-pause off, returns without action.
        if (state == 0 && AppSettings.getAutoPause()) {
            // A wired headset still takes the audio, so nothing becomes noisy.
            if (AudioDevices.isWiredHeadsetConnected(this.controller.getContext())) {
                return;
            }
            audioServiceCommand = "PAUSE_BECOMING_NOISY";
            headsetEvent = HeadsetEvent.BluetoothHeadsetDisconnected;
        } else {
            if (state != 2 || !AppSettings.getAutoPlay()) {
                return;
            }
            audioServiceCommand = "HEADSET_PLUGGED";
            headsetEvent = HeadsetEvent.BluetoothHeadsetConnected;
        }
        // The command is always sent. The route filter in dispatchRoute can drop only the event.
        this.controller.sendAction(audioServiceCommand);
        AudioDevices.dispatchRoute(headsetEvent);
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        try {
            if (intent.getAction().equals(HEADSET_ACTIONS[0])) {
                // A missing extra reads as 0 and so is handled as a disconnect.
                handleHeadsetState(intent.getIntExtra("android.bluetooth.profile.extra.STATE", 0));
            }
            if (intent.getAction().equals(HEADSET_ACTIONS[1])) {
                handleHeadsetState(intent.getIntExtra("android.bluetooth.profile.extra.STATE", 0));
            }
        } catch (Exception e10) {
            ErrorLogger.log(e10);
        }
    }
}
