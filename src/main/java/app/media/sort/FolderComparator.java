package app.media.sort;

import android.content.Context;
import java.io.File;

import java.util.Comparator;

import model.Track;

/**
 * The song order "by folder and track number" (SongSortOrder.ByFolderAndTrackNumber).
 */
public final class FolderComparator implements Comparator<Track> {
    public final Context context;

    public FolderComparator(Context context) {
        this.context = context;
    }

    /** The track's file path, resolved once if not known yet; "" when none. */
    public String pathOf(Track track) {
        MediaUtils.resolveFilePath(context, track);
        return track.filePath == null ? "" : track.filePath;
    }

    @Override
    public int compare(Track a, Track b) {
        String folderA = new File(pathOf(a)).getParent(), folderB = new File(pathOf(b)).getParent();
        int result = (folderA == null ? "" : folderA).compareToIgnoreCase(folderB == null ? "" : folderB);
        if (result == 0) result = Integer.compare(a.trackNumber, b.trackNumber);
        return result;
    }
}
