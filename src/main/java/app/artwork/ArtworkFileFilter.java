/*
 * Accepts a file only when it is a regular file of at most 500000 bytes whose path ends with one
 * of ArtworkUtils.imageExtensions, matched case-sensitively by a mode-0 MatchPredicate.
 */
package app.artwork;

import java.io.File;
import java.io.FileFilter;

import logging.ErrorLogger;

public final class ArtworkFileFilter implements FileFilter {
    // Accepts image files of at most 500000 bytes
    @Override
    public final boolean accept(File file) {
        // A missing file reports length 0, so it passes this check and is rejected by isFile()
        // instead.
        if (file.length() <= 500000L) {
            try {
                if (file.isFile()) {
                    String path = file.getPath();
                    return ArtworkUtils.imageExtensions.stream().anyMatch(new MatchPredicate(0, path));
                }
                return false;
            } catch (Exception e) {
                ErrorLogger.logException(e);
                return false;
            }
        } else {
            return false;
        }
    }
}
