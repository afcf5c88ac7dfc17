/*
 * Callbacks a playlist background task uses to report start, finish, refresh and a changed track;
 * SavePlaylistTask calls the start and finish ones.
 */
package app.playlist;

import app.ui.fragment.VisibilityAwareFragment;
import model.Track;
import playback.PlaybackCallbacks;

public interface PlaylistTaskListener extends VisibilityAwareFragment, PlaybackCallbacks
{
    void onTaskStarted();
    void onTaskFinished();
    void onTaskRefresh();
    void onItemChanged(Track track);
}
