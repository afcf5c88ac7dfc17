/*
 * Tests whether a Long id from an artistIds stream equals the wrapped Artist's id, for
 * ArtistSongPredicate.
 */
package music;

import model.Artist;

import java.util.function.Predicate;

public final class SongIdPredicate implements Predicate<Object> {
    public final Artist song;

    public SongIdPredicate(Artist track) {
        this.song = track;
    }

    @Override
    public final boolean test(Object obj) {
        return (Long) obj == song.id;
    }
}
