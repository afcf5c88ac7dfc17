package app.media.sort;

import android.content.Context;
import java.io.File;

import java.util.Comparator;

import model.Track;

/**
 * The song order "by file name" (SongSortOrder.ByFileName).
 */
public final class TitleComparator implements Comparator<Track> {
    public final Context context;

    public TitleComparator(Context context) {
        this.context = context;
    }

    /** The track's file path, resolved once if not known yet; "" when none. */
    public String pathOf(Track track) {
        MediaUtils.resolveFilePath(context, track);
        return track.filePath == null ? "" : track.filePath;
    }

    @Override
    public int compare(Track a, Track b) {
        return new File(pathOf(a)).getName().compareToIgnoreCase(new File(pathOf(b)).getName());
    }
}
