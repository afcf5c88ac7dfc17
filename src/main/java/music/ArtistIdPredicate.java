/*
 * Matches an Album whose artistIds list contains the given artist id; a non-Album argument fails
 * the cast.
 */
package music;

import model.Album;

import java.util.function.Predicate;

public final class ArtistIdPredicate implements Predicate<Object> {
    public final long artistId;

    public ArtistIdPredicate(long id) {
        this.artistId = id;
    }

    @Override
    public final boolean test(Object obj) {
        Album album = (Album) obj;
        return album.artistIds.contains(artistId);
    }
}
