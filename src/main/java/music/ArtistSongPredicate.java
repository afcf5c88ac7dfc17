/*
 * Matches an Artist entry whose id appears in the given Album's artistIds, testing each id with
 * SongIdPredicate; ArtistLoader uses it to total per-group counts.
 */
package music;

import model.Album;
import model.Artist;

import java.util.function.Predicate;

public final class ArtistSongPredicate implements Predicate<Object> {
    public final Album artist;

    public ArtistSongPredicate(Album album) {
        this.artist = album;
    }

    @Override
    public final boolean test(Object obj) {
        Artist track = (Artist) obj;
        return artist.artistIds.stream().anyMatch(new SongIdPredicate(track));
    }
}
