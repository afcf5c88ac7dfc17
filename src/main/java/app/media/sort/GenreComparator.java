package app.media.sort;

import java.util.Comparator;

import model.Track;

/**
 * The song order "by album year" (SongSortOrder.ByAlbumYear): year, then album, then track
 * number.
 */
public final class GenreComparator implements Comparator<Track> {

    @Override
    public int compare(Track a, Track b) {
        int result = Integer.compare(a.year, b.year);
        if (result == 0) result = MediaUtils.compareTitles(a.album == null ? "" : a.album, b.album == null ? "" : b.album);
        if (result == 0) result = Integer.compare(a.trackNumber, b.trackNumber);
        return result;
    }
}
