/*
 * Shared artwork lookup lists, used as path suffixes by ArtworkFileFilter and as name substrings
 * by ArtworkNamePredicate, plus a lookup of the folder holding a track.
 */
package app.artwork;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import model.Track;

import app.storage.UriResolver;

public final class ArtworkUtils {
    public static final List<String> imageExtensions = Arrays.asList(".jpg", ".jpeg", ".png", ".webp");
    public static final List<String> coverNames = Arrays.asList("cover", "art", "album", "01");

    public static String getArtworkFolder(Context context, Track track) {
        // An empty filePath falls back to the track URI resolved by UriResolver; null results when
        // neither one yields a path.
        String resolvePath = TextUtils.isEmpty(track.filePath) ? UriResolver.resolvePath(context, track.getUri(), false) : track.filePath;
        if (!TextUtils.isEmpty(resolvePath)) {
            return new File(resolvePath).getParent();
        }
        return null;
    }
}
