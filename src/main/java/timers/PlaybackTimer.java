package timers;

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

    /** Stops hearing service state and completion. */
    public final synchronized void stopListening() {
        BroadcastListeners.serviceStateListeners.remove(this);
        BroadcastListeners.completedListeners.remove(this);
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
