package requests;

import android.net.Uri;

/**
 * What a track is asked for by: a content or file uri and/or a file path (either may be null).
 */
public final class TrackRequest {
    public Uri uri;
    public String path;

    public TrackRequest(Uri uri, String path) {
        this.uri = uri;
        this.path = path;
    }
}
