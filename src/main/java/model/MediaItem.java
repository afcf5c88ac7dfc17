package model;

import app.media.model.ArtworkSource;

import player.api.Activatable;
import player.api.PlaybackController;

/**
 * The part the library items share: the artwork state the thumbnail loader keeps on an item
 * (PlaybackController: getCurrentSong/setCurrentSong is the artwork source, getPosition/seek the
 * artwork key, -1 while unknown) and the multi-select flag the list adapters show (Activatable).
 */
public abstract class MediaItem implements PlaybackController, Activatable {
    public ArtworkSource artworkSource = ArtworkSource.Unknown;
    public long artworkKey = -1;
    public boolean selected;

    @Override
    public ArtworkSource getCurrentSong() {
        return artworkSource;
    }

    @Override
    public void setCurrentSong(ArtworkSource song) {
        artworkSource = song;
    }

    @Override
    public void seek(long pos) {
        artworkKey = pos;
    }

    @Override
    public long getPosition() {
        return artworkKey;
    }

    @Override
    public void setActive(boolean active) {
        selected = active;
    }

    @Override
    public boolean isActive() {
        return selected;
    }
}
