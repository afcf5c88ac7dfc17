package library;

import app.playlist3.TrackList;

/** Receives the session playlist read by tasks.PlaylistLoaderTask (empty when none was saved). */
public interface PlaylistLoadListener {
    void onPlaylistLoaded(TrackList tracks);
}
