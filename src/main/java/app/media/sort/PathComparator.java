package app.media.sort;

import android.content.Context;

import java.util.Comparator;

import model.Track;

/**
 * The song order "newest first" (SongSortOrder.NewestFirst): the file's last change, newest first.
 */
public final class PathComparator implements Comparator<Track> {
    public final Context context;

    public PathComparator(Context context) {
        this.context = context;
    }

    /** The track's file path, resolved once if not known yet; "" when none. */
    public String pathOf(Track track) {
        MediaUtils.resolveFilePath(context, track);
        return track.filePath == null ? "" : track.filePath;
    }

    @Override
    public int compare(Track a, Track b) {
        return Long.compare(MediaUtils.getLastModified(pathOf(b)), MediaUtils.getLastModified(pathOf(a)));
    }
}
