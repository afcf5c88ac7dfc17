package resolvers;

import com.google.android.gms.internal.ads.j2_2;

import java.util.List;

import model.Track;

/**
 * Picks the track whose embedded picture stands for a library item (album, artist, folder or
 * genre) from a list of that item's songs.
 */
public final class ArtworkResolver {

    /** The item paired with the first track of the list; null when the list holds no track. */
    public static j2_2 resolve(List<?> list, Object item) {
        if (list != null) {
            for (Object entry : list) {
                if (entry instanceof Track) {
                    return new j2_2(item, 11, entry);
                }
            }
        }
        return null;
    }
}
