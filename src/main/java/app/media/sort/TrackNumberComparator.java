/*
 * Orders tracks by their whole file path, ignoring case; a track whose path can't be resolved
 * compares as empty and comes first.
 */
package app.media.sort;

import android.content.Context;

import model.Track;

/**
 * The song order "by file path" (SongSortOrder.ByFilePath).
 */
public final class TrackNumberComparator extends FileComparator {
    public TrackNumberComparator(Context context) {
        super(context);
    }

    @Override
    public int compare(Track a, Track b) {
        return pathOf(a).compareToIgnoreCase(pathOf(b));
    }
}
