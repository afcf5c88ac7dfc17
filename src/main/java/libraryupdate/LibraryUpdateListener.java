package libraryupdate;

import playback.PlaybackStateListener;

/**
 * A library list that follows the music library's state and reloads itself when an update is
 * done (propagate forces the reload).
 */
public interface LibraryUpdateListener extends PlaybackStateListener {

    void onUpdateDone(boolean propagate);
}
