package app.media.sort;

import android.content.Context;

import model.Track;

/**
 * The song order "newest first" (SongSortOrder.NewestFirst): the file's last change, newest first.
 */
public final class PathComparator extends FileComparator {
    public PathComparator(Context context) {
        super(context);
    }

    @Override
    public int compare(Track a, Track b) {
        return Long.compare(MediaUtils.getLastModified(pathOf(b)), MediaUtils.getLastModified(pathOf(a)));
    }
}
