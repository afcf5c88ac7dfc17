package app.media.sort;

import android.content.Context;

import model.Track;

/**
 * The song order "oldest first" (SongSortOrder.OldestFirst): the file's last change, oldest first.
 */
public final class SizeComparator extends FileComparator {
    public SizeComparator(Context context) {
        super(context);
    }

    @Override
    public int compare(Track a, Track b) {
        return Long.compare(MediaUtils.getLastModified(pathOf(a)), MediaUtils.getLastModified(pathOf(b)));
    }
}
