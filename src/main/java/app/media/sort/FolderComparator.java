/*
 * Orders tracks by the folder of each track's file, ignoring case, then by track number. Each path
 * comes through pathOf, which first resolves a path that isn't known yet.
 */
package app.media.sort;

import android.content.Context;
import java.io.File;

import model.Track;

/**
 * The song order "by folder and track number" (SongSortOrder.ByFolderAndTrackNumber).
 */
public final class FolderComparator extends FileComparator {
    public FolderComparator(Context context) {
        super(context);
    }

    @Override
    public int compare(Track a, Track b) {
        String folderA = new File(pathOf(a)).getParent(), folderB = new File(pathOf(b)).getParent();
        // A null parent counts as an empty folder, so such tracks sort first.
        int result = (folderA == null ? "" : folderA).compareToIgnoreCase(folderB == null ? "" : folderB);
        if (result == 0) result = Integer.compare(a.trackNumber, b.trackNumber);
        return result;
    }
}
