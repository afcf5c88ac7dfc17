/*
 * Builds a MediaItemList of Track items from the MediaStore for one content scope, picking the
 * selection, arguments and sort order per scope and optionally capping the count, then maps each
 * cursor row to a Track. Album-artist scope resolves the album artist to every artist id grouped
 * under it, reading the groups from AppHelpers.skippedItems or, when that is empty, from
 * ArtistLoader.
 */
package music;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import app.media.model.ContentScope;

import app.music.query.MediaUtils;

import app.playlist3.MediaItemList;

import model.Album;
import model.Track;

import jalrevik.util.AppUtils;

import ui.theme.AppHelpers;

import java.util.ArrayList;

/**
 * Loads songs from the MediaStore for the given scope (all songs, or the songs
 * of an album, artist, album artist or genre), optionally limited to a maximum count.
 */
public final class SongLoader {

    /**
     * Returns an empty list for a null resolver, an unsupported scope or an unknown album artist;
     * max 0 means no limit.
     */
    public static MediaItemList loadSongs(final ContentResolver resolver, final ContentScope type, long id, int max) {
        MediaItemList items = new MediaItemList();
        if (resolver == null) return items;
        Uri contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String selection = null;
        String[] paramArrayOfString = null;
        String sortOrder = "title_key";
        if (type == ContentScope.FullContent) {
            contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            selection = "is_music != 0 ";
            sortOrder = "title_key";
        } else if (type == ContentScope.ContentByAlbum) {
            paramArrayOfString = new String[]{String.valueOf(id)};

            selection = "album_id=? AND is_music != 0 ";
            // Album songs are ordered by track number; the artist scopes order by year, then
            // album, then track.
            sortOrder = "track";
        } else if (type == ContentScope.ContentByArtist) {
            paramArrayOfString = new String[]{String.valueOf(id)};
            selection = "artist_id=? AND is_music != 0 ";
            sortOrder = "year, album_key, track";
        } else if (type == ContentScope.ContentByAlbumArtist) {
            ArrayList<Album> albumArtists = AppHelpers.skippedItems;
            if (albumArtists == null || albumArtists.size() == 0) {
                // The fallback passes an empty song list, so only names and artist ids are filled,
                // which is all the lookup below needs.
                albumArtists = ArtistLoader.loadArtists(resolver, ContentScope.FullContent, -1, new ArrayList<>());
            }
            Album album = albumArtists.stream().filter(new ArtistIdPredicate(id)).findFirst().orElse(null);

            // When no entry matches, no songs are returned.
            if (album == null) return items;
            if (album != null) {
                // Artist ids are joined into an IN list, so songs under every artist merged into
                // this album artist are returned.
                selection = "artist_id IN (" + MediaUtils.joinIds(album.artistIds) + ") AND is_music != 0 ";
            }
            sortOrder = "year, album_key, track";
        } else if (type == ContentScope.ContentByGenre) {
            // Genre scope queries that genre's members URI, filtered to music only.
            contentUri = MediaStore.Audio.Genres.Members.getContentUri("external", id);
            selection = "is_music != 0 ";
            sortOrder = "title_key";
        } else {
            return items;
        }
        // A positive max adds a LIMIT clause after the sort order; the loop below also stops at
        // max rows.
        if (max > 0) sortOrder = sortOrder + MediaUtils.limitSuffix(" LIMIT " + max);
        Cursor cursor = resolver.query(contentUri, null, selection, paramArrayOfString, sortOrder);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int idIndex = cursor.getColumnIndex("_id");
                int titleIndex = cursor.getColumnIndex("title");
                int albumIndex = cursor.getColumnIndex("album");
                int artistIndex = cursor.getColumnIndex("artist");
                int durationIndex = cursor.getColumnIndex("duration");
                int yearIndex = cursor.getColumnIndex("year");
                int trackIndex = cursor.getColumnIndex("track");
                int albumIdIndex = cursor.getColumnIndex("album_id");
                // counter gives each track its 0-based position in the result.
                int counter = 0;
                do {
                    Track item = new Track(1);
                    item.position = counter++;
                    // _id is read without an index check, unlike the other columns, which are
                    // skipped when absent.
                    item.id = item.musicId = cursor.getLong(idIndex);
                    if (titleIndex >= 0)
                        item.title = AppUtils.normalizeTitle(cursor.getString(titleIndex));
                    if (albumIndex >= 0)
                        item.album = AppUtils.normalizeTitle(cursor.getString(albumIndex));
                    if (artistIndex >= 0)
                        item.artist = AppUtils.normalizeTitle(cursor.getString(artistIndex));
                    if (durationIndex >= 0)
                        item.duration = cursor.getInt(durationIndex);
                    if (yearIndex >= 0)
                        item.year = cursor.getInt(yearIndex);

                    if (trackIndex >= 0) {
                        item.trackNumber = cursor.getInt(trackIndex);
                    }
                    if (albumIdIndex >= 0) {
                        item.albumId = cursor.getInt(albumIdIndex);
                    }
                    items.add(item);
                } while ((max == 0 || (counter < max)) && cursor.moveToNext());
            }
            cursor.close();
        }
        return items;
    }
}
