package app.media.sort;

import java.util.Comparator;

import model.Track;

/**
 * The song order "by album name" (SongSortOrder.ByAlbumName): album, then track number.
 */
public final class AlbumComparator implements Comparator<Track> {

    @Override
    public int compare(Track a, Track b) {
        int result = MediaUtils.compareTitles(a.album == null ? "" : a.album, b.album == null ? "" : b.album);
        if (result == 0) result = Integer.compare(a.trackNumber, b.trackNumber);
        return result;
    }
}
