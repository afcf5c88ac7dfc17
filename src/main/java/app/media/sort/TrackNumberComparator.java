package app.media.sort;

import android.content.Context;

import java.util.Comparator;

import model.Track;

/**
 * The song order "by file path" (SongSortOrder.ByFilePath).
 */
public final class TrackNumberComparator implements Comparator<Track> {
    public final Context context;

    public TrackNumberComparator(Context context) {
        this.context = context;
    }

    /** The track's file path, resolved once if not known yet; "" when none. */
    public String pathOf(Track track) {
        MediaUtils.resolveFilePath(context, track);
        return track.filePath == null ? "" : track.filePath;
    }

    @Override
    public int compare(Track a, Track b) {
        return pathOf(a).compareToIgnoreCase(pathOf(b));
    }
}
