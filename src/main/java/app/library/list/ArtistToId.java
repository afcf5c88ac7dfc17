package app.library.list;

import java.util.function.Function;

import model.Artist;

/**
 * An artist's id, for the tracks query of the artists being added.
 */
public final class ArtistToId implements Function<Artist, Long> {

    @Override
    public final Long apply(Artist artist) {
        return artist.id;
    }
}
