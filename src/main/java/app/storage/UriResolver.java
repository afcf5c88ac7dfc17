package app.storage;

import android.content.Context;
import android.net.Uri;

import app.media.sort.MediaUtils;
import model.Track;

/**
 * The file path behind a document, content or file uri, as MediaUtils.resolveFilePath finds it for a
 * track.
 */
public final class UriResolver {
    /**
     * Null or empty when the uri gives no path. The flag tells a uri handed over by another app from
     * one of the app's own tracks; both are resolved the same way.
     */
    public static String resolvePath(Context context, final Uri uri, boolean external) {
        Track probe = new Track(2) {
            @Override
            public Uri getUri() {
                return uri;
            }
        };
        MediaUtils.resolveFilePath(context, probe);
        return probe.filePath;
    }
}
