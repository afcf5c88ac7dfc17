package app.media.sort;

import java.util.Comparator;

import model.Track;

/**
 * The song order "by track number" (SongSortOrder.ByTrackNumber).
 */
public final class DateAddedComparator implements Comparator<Track> {

    @Override
    public int compare(Track a, Track b) {
        return Integer.compare(a.trackNumber, b.trackNumber);
    }
}
