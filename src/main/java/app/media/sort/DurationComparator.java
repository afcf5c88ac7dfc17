package app.media.sort;

import java.util.Comparator;

import model.Track;

/**
 * The song order "by song" (SongSortOrder.BySong): title. The int is the caller's sort kind; it
 * does not change the order.
 */
public final class DurationComparator implements Comparator<Track> {
    public final int kind;

    public DurationComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Track a, Track b) {
        return MediaUtils.compareTitles(a.title == null ? "" : a.title, b.title == null ? "" : b.title);
    }
}
