/*
 * Orders tracks by the name part of each file path, ignoring case; a track with no path has an
 * empty name and sorts first.
 */
package app.media.sort;

import android.content.Context;
import java.io.File;

import model.Track;

/**
 * The song order "by file name" (SongSortOrder.ByFileName).
 */
public final class TitleComparator extends FileComparator {
    public TitleComparator(Context context) {
        super(context);
    }

    @Override
    public int compare(Track a, Track b) {
        return new File(pathOf(a)).getName().compareToIgnoreCase(new File(pathOf(b)).getName());
    }
}
