package app.files;

import android.net.Uri;

/**
 * A uri handed to the app together with the file path it resolved to (null or empty when none).
 */
public final class ResolvedFile {
    public final Uri uri;
    public final String path;

    public ResolvedFile(Uri uri, String path) {
        this.uri = uri;
        this.path = path;
    }
}
