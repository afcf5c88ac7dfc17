package app.media.sort;

import java.util.Comparator;

import model.Track;

/**
 * The song order "by artist and album year" (SongSortOrder.ByArtistAndAlbumYear): artist, then
 * year, then album, then track number.
 */
public final class ArtistComparator implements Comparator<Track> {

    @Override
    public int compare(Track a, Track b) {
        int result = MediaUtils.compareTitles(a.artist == null ? "" : a.artist, b.artist == null ? "" : b.artist);
        if (result == 0) result = Integer.compare(a.year, b.year);
        if (result == 0) result = MediaUtils.compareTitles(a.album == null ? "" : a.album, b.album == null ? "" : b.album);
        if (result == 0) result = Integer.compare(a.trackNumber, b.trackNumber);
        return result;
    }
}
