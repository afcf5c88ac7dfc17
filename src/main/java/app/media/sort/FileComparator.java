package app.media.sort;

import android.content.Context;

import java.util.Comparator;

import model.Track;

/**
 * The song orders that compare the tracks' files: each track's path is resolved once, if not
 * known yet.
 */
public abstract class FileComparator implements Comparator<Track> {
    public final Context context;

    protected FileComparator(Context context) {
        this.context = context;
    }

    /** The track's file path, resolved once if not known yet; "" when none. */
    public String pathOf(Track track) {
        MediaUtils.resolveFilePath(context, track);
        return track.filePath == null ? "" : track.filePath;
    }
}
