package playback;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import logging.ErrorLogger;

/**
 * A music library that tells its listeners (on the main thread) when its content is ready or
 * changed, and when it closes.
 */
public abstract class MediaLibrary implements player.api.Disposable {
    public final ArrayList<PlaybackStateListener> stateListeners = new ArrayList<>();
    public final Handler handler = new Handler(Looper.getMainLooper());

    public ArrayList<PlaybackStateListener> getStateListeners() {
        return stateListeners;
    }

    /** The last state set; null before the first. */
    public volatile PlaybackState state;

    public PlaybackState getState() {
        return state;
    }

    public void setStatus(final PlaybackState state) {
        this.state = state;
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (PlaybackStateListener listener : new ArrayList<>(stateListeners)) {
                    try {
                        listener.onPlaybackState(state);
                    } catch (Exception e) {
                        ErrorLogger.log(e);
                    }
                }
            }
        });
    }
}
