package lookup;

import model.Track;

/**
 * Looks a track up in a list by its MediaStore id.
 */
public final class TrackLookup {
    /** The first track of the list with this music id; null for none or a null list. */
    public static Track findById(long id, Iterable<? extends Track> list) {
        if (list != null) {
            for (Track track : list) {
                if (track != null && track.musicId == id) {
                    return track;
                }
            }
        }
        return null;
    }
}
