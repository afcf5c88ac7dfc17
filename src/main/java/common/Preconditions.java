package common;

import java.lang.ref.Reference;

/**
 * Reads a weak or soft reference that may itself be null.
 */
public final class Preconditions {

    private Preconditions() {
    }

    public static <T> T unwrap(Reference<T> reference) {
        return reference != null ? reference.get() : null;
    }

    public static <T> T deref(Reference<T> reference) {
        return unwrap(reference);
    }

    /**
     * The album paired with its first track in tracks (matched by album id, else by album title);
     * null when none matches.
     */
    public static com.google.android.gms.internal.ads.j2_2 lookup(java.util.List<?> tracks, model.Album2 album) {
        if (tracks == null || album == null) {
            return null;
        }
        for (Object entry : tracks) {
            if (entry instanceof model.Track) {
                model.Track track = (model.Track) entry;
                if ((track.albumId != -1 && track.albumId == album.id)
                        || (track.albumId == -1 && album.title != null && album.title.equals(track.album))) {
                    return new com.google.android.gms.internal.ads.j2_2(album, 11, track);
                }
            }
        }
        return null;
    }
}
