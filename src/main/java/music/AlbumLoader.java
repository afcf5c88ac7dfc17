/*
 * Builds a MediaItemList of albums from the MediaStore for one content scope, choosing the query
 * URI, selection, arguments and sort order per scope, then turning each cursor row into an Album2.
 * When asked, each album is followed in the list by its songs from SongLoader, so albums and
 * tracks are interleaved in one list. Genre lookups differ by Android version: older releases use
 * a subquery over the genre map, and newer ones an explicit list of album ids.
 */
package music;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import app.media.model.ContentScope;

import app.music.query.MediaUtils;

import app.playlist3.MediaItemList;

import model.Album2;

import jalrevik.util.AppUtils;

/**
 * Loads albums from the MediaStore for the given scope, optionally followed by their songs.
 */
public final class AlbumLoader {

    /**
     * Returns an empty list for a null resolver or an unsupported scope; id means an artist, album
     * or genre id depending on type and is ignored for FullContent.
     */
    public static MediaItemList loadAlbums(final ContentResolver resolver, final ContentScope type, long id, boolean loadSongs) {
        MediaItemList items = new MediaItemList();
        if (resolver == null) return items;
        Uri contentUri = MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI;
        String selection = null;
        String[] paramArrayOfString = null;
        String sortOrder = "album_key";
        if (type == ContentScope.FullContent) {
            contentUri = MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI;
            sortOrder = "album_key";
        } else if (type == ContentScope.ContentByArtist || type == ContentScope.ContentByAlbumArtist) {
            // Both artist scopes use the artist's albums URI and list albums oldest first by their
            // earliest year.
            contentUri = MediaStore.Audio.Artists.Albums.getContentUri("external", id);
            sortOrder = "minyear";
        } else if (type == ContentScope.ContentByAlbum) {
            contentUri = MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI;
            paramArrayOfString = new String[]{String.valueOf(id)};

            selection = "_id=? ";
            sortOrder = "album_key";
        } else if (type == ContentScope.ContentByGenre) {
            contentUri = MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                paramArrayOfString = new String[]{String.valueOf(id)};
                StringBuilder oBuff = new StringBuilder();
                oBuff.append("_id");
                oBuff.append(" IN (SELECT (audio_meta.album_id) album_id FROM audio_meta, audio_genres_map WHERE audio_genres_map.audio_id=audio_meta._id AND audio_genres_map.genre_id=?) ");

                selection = oBuff.toString();
                String col = "_id";
                // Probe query: when AppUtils.queryExists returns false for the bare _id column,
                // the subquery is rebuilt against album_info._id instead, and the genre id stays
                // its single argument.
                if (!AppUtils.queryExists(resolver, contentUri, null, selection, paramArrayOfString, sortOrder)) {
                    col = "album_info._id";
                }
                StringBuilder oBuff2 = new StringBuilder();
                oBuff2.append(col);
                oBuff2.append(" IN (SELECT (audio_meta.album_id) album_id FROM audio_meta, audio_genres_map WHERE audio_genres_map.audio_id=audio_meta._id AND audio_genres_map.genre_id=?) ");
                selection = oBuff2.toString();
            } else {
                String col = "_id";
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    col = "album_id";
                }
                // From Android R on, the genre's album ids are fetched first and joined into an IN
                // list, so no selection arguments are passed.
                selection = String.format("%s IN (%s)", col, MediaUtils.joinIds(MediaUtils.queryIdsByColumn(resolver, id, "album_id")));
            }
        } else {
            return items;
        }
        Cursor cursor = resolver.query(contentUri, null, selection, paramArrayOfString, sortOrder);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // On Android Q and later the album id is read from album_id rather than _id.
                String col = "_id";
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    col = "album_id";
                }

                int idIndex = cursor.getColumnIndex(col);
                int albumIndex = cursor.getColumnIndex("album");
                int artistIndex = cursor.getColumnIndex("artist");
                int albumArtIndex = cursor.getColumnIndex("album_art");
                int songCountIndex = cursor.getColumnIndex("numsongs");
                do {
                    long v = cursor.getLong(idIndex);
                    // Rows whose album id is already in the list are skipped, so repeated rows
                    // yield one album.
                    if (!AppUtils.containsId(items, v)) {
                        Album2 item = new Album2();
                        item.id = v;
                        if (albumIndex >= 0) item.title = AppUtils.normalizeTitle(cursor.getString(albumIndex));
                        if (artistIndex >= 0)
                            item.artist = AppUtils.normalizeTitle(cursor.getString(artistIndex));
                        if (albumArtIndex >= 0) item.albumArt = cursor.getString(albumArtIndex);
                        if (songCountIndex >= 0) item.songCount = cursor.getInt(songCountIndex);
                        items.add(item);
                        if (loadSongs) {
                            // Each album's songs are loaded with no count limit (max 0) and
                            // appended right after it.
                            MediaItemList list = SongLoader.loadSongs(resolver, ContentScope.ContentByAlbum, item.id, 0);
                            items.addAll(list);
                        }
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return items;
    }
}
