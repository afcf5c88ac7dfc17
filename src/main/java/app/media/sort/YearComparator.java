package app.media.sort;

import java.util.Comparator;

import model.Track;

/**
 * The song order "by media library index" (SongSortOrder.ByMediaLibraryIndex): the MediaStore id.
 */
public final class YearComparator implements Comparator<Track> {

    @Override
    public int compare(Track a, Track b) {
        return Long.compare(a.musicId, b.musicId);
    }
}
