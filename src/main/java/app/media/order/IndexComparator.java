package app.media.order;

import java.util.Comparator;

import app.media.sort.MediaUtils;
import model.Track;

/**
 * The song order "by artist and album name" (SongSortOrder.ByArtistAndAlbumName): artist, then
 * album, then track number. The int is the caller's sort kind; it does not change the order.
 */
public final class IndexComparator implements Comparator<Track> {
    public final int kind;

    public IndexComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Track a, Track b) {
        int result = MediaUtils.compareTitles(a.artist == null ? "" : a.artist, b.artist == null ? "" : b.artist);
        if (result == 0) result = MediaUtils.compareTitles(a.album == null ? "" : a.album, b.album == null ? "" : b.album);
        if (result == 0) result = Integer.compare(a.trackNumber, b.trackNumber);
        return result;
    }
}
