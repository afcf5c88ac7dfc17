/*
 * Contract to get and set the current ArtworkSource, and to seek to or read a long position.
 */
package player.api;

import app.media.model.ArtworkSource;

public interface PlaybackController {

    ArtworkSource getCurrentSong();

    void setCurrentSong(ArtworkSource song);

    void seek(long pos);

    long getPosition();
}
