package app.media.sort;

import java.util.Comparator;

import app.library.Holder;
import model.Track;

/**
 * Kind 0: the song order "by song" (SongSortOrder.BySong): title. Kind 1: the favourites strip's
 * albums (Holder, its timestamp the album's play count), most played first.
 */
public final class DurationComparator implements Comparator {
    public final int kind;

    public DurationComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        if (kind == 1) {
            return Long.compare(((Holder) b).timestamp, ((Holder) a).timestamp);
        }
        Track x = (Track) a, y = (Track) b;
        return MediaUtils.compareTitles(x.title == null ? "" : x.title, y.title == null ? "" : y.title);
    }
}
