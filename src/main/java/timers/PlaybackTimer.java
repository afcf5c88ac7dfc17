package timers;

import java.util.ArrayList;
import java.util.Timer;

import app.common.PermissionAction;
import app.playback.broadcast.BroadcastListeners;
import app.playback2.PlaybackState2;

/**
 * Base of the sleep timer: its java.util.Timer, the listeners told when it changes the volume, and
 * the service-state and track-completed listening used while it waits for a track to end.
 */
public abstract class PlaybackTimer implements BroadcastListeners.ServiceStateListener, BroadcastListeners.CompletedListener {
    public Timer timer;
    public final VolumeListeners volumeListeners = new VolumeListeners();
    /** True while registered for service state and completion. */
    public boolean listening;

    public abstract void onPlaybackCompleted();

    public abstract void onPlaybackStateChanged(PlaybackState2 state);

    @Override
    public final void onServiceState(PlaybackState2 serviceState) {
        onPlaybackStateChanged(serviceState);
    }

    @Override
    public final void onTrackCompleted() {
        onPlaybackCompleted();
    }

    /**
     * Stops hearing service state and completion. It runs from those very broadcasts, while the
     * receiver walks the lists: each list is replaced by a copy without this timer, and the walk
     * goes on over the old one to the listeners after it.
     */
    public final synchronized void stopListening() {
        for (PermissionAction list : new PermissionAction[]{BroadcastListeners.serviceStateListeners, BroadcastListeners.completedListeners}) {
            if (list.listeners != null) {
                ArrayList<Object> rest = new ArrayList<Object>((ArrayList<Object>) list.listeners);
                rest.remove(this);
                list.listeners = rest;
            }
        }
        listening = false;
    }

    /** Cancels a running timer and stops listening. */
    public void dispose() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        stopListening();
    }

    public interface VolumeListener {
        void onVolumeChanged();
    }

    public static final class VolumeListeners extends PermissionAction {
    }
}
