package events;

import app.media.model.HeadsetEvent;
import player.api.ListenerHost;

/**
 * The registered service that shows headset and Bluetooth events (AudioDevices.dispatchRoute
 * hands each one to it through ListenerHost.addListener).
 */
public abstract class EventHandler implements ListenerHost {
    public abstract void showIconToast(HeadsetEvent event);

    @Override
    public final void addListener(HeadsetEvent event) {
        showIconToast(event);
    }

    @Override
    public void dispose() {
    }
}
