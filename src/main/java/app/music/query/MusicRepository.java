/*
 * Declares the music-library queries that MediaStoreRepository answers from MediaStore; extending
 * Disposable adds the dispose call that implementations override.
 */
package app.music.query;

import java.util.ArrayList;

import app.media.model.ContentScope;
import player.api.Disposable;
import app.playlist3.MediaItemList;
import app.playlist3.TrackList;
import model.Album;
import model.Artist;
import model.Folder;
import model.Track;

public interface MusicRepository extends Disposable
{
    TrackList getAllSongs();

    MediaItemList getArtists(ContentScope scope, long parent);

    /**
     * In MediaStoreRepository the lookups by song, path or id return null when nothing matches.
     */
    Track findSong(Track song);

    ArrayList<Folder> getFolders();

    ArrayList<Album> getAlbums(ContentScope scope, long parent, ArrayList<Artist> artists);

    MediaItemList searchSongs(String query);

    MediaItemList getArtistsInScope(ContentScope scope, long parent);

    Track getFirstSong();

    /**
     * In MediaStoreRepository a limit of 0 means no cap and no title_key ordering.
     */
    MediaItemList searchSongsWithLimit(String query, int limit);

    Track findSongByPath(String path);

    MediaItemList getSongsInScope(ContentScope scope, long qparam);

    MediaItemList getArtistsLimited(ContentScope scope, long parent, int limit);

    Track findSongById(long id);

    MediaItemList getGenres(ContentScope scope, long parent);
}
