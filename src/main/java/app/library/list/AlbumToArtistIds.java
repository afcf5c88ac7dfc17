package app.library.list;

import java.util.function.Function;
import java.util.stream.Stream;

import model.Album;

/**
 * The ids of an album's artists (an album-artist entry stands for all of them).
 */
public final class AlbumToArtistIds implements Function<Album, Stream<Long>> {

    @Override
    public final Stream<Long> apply(Album album) {
        return album.artistIds.stream();
    }
}
