/*
 * Groups music rows from the MediaStore into Album entries, one per normalized album artist name,
 * or per artist name when the album artist is empty, and collects every artist_id seen under that
 * name. Each group's counts are then filled from the supplied Artist entries whose ids belong to
 * the group. Only the full library and a single genre are supported.
 */
package music;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import app.media.model.ContentScope;

import model.Album;
import model.Artist;

import jalrevik.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Loads artists from the MediaStore, grouped by album artist (or artist) name.
 */
public final class ArtistLoader {

    public static ArrayList<Album> loadArtists(final ContentResolver resolver, final ContentScope type, long genreId, final ArrayList<Artist> songs) {
        ArrayList<Album> items = new ArrayList<>();
        if (resolver == null) {
            return items;
        }
        Uri contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        if (type == ContentScope.FullContent) {
            contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        } else if (type == ContentScope.ContentByGenre) {
            contentUri = MediaStore.Audio.Genres.Members.getContentUri("external", genreId);
        } else {
            return items;
        }
        final Map<Integer, Album> map = new HashMap<>();
        Cursor cursor = resolver.query(contentUri, null, "is_music != 0 ", null, "title_key");
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int idAlbumIndex = cursor.getColumnIndex("album_artist");
                int idSimpleIndex = cursor.getColumnIndex("artist_id");
                int idIndex = cursor.getColumnIndex("artist");
                // Grouping runs only when all three column indexes are greater than zero;
                // otherwise the map stays empty and an empty list is returned.
                if (idAlbumIndex > 0 && idSimpleIndex > 0 && idIndex > 0) {
                    Album artist = null;
                    do {
                        long v = cursor.getLong(idSimpleIndex);
                        String name = cursor.getString(idIndex);
                        String album = cursor.getString(idAlbumIndex);
                        if (!TextUtils.isEmpty(album)) name = album;
                        name = AppUtils.normalizeTitle(name);
                        // Groups are keyed by the name's hashCode: the first row for a name fixes
                        // the group's id, and later rows only add new artist ids.
                        if (!map.containsKey(name.hashCode())) {
                            Album newArtist = new Album(name);
                            newArtist.id = v;

                            artist = newArtist;
                            map.put(name.hashCode(), newArtist);
                        } else {
                            artist = map.get(name.hashCode());
                        }
                        if (artist != null && !artist.artistIds.contains(v)) {
                            artist.artistIds.add(v);
                        }
                    } while (cursor.moveToNext());
                }
            }
            cursor.close();
        }

        // albumCount takes the largest matching value and trackCount the sum: ids {5, 9} matching
        // entries with 2 albums/10 tracks and 3 albums/4 tracks give at least 3 albums and 14 more
        // tracks.
        for (Album artist : map.values()) {
            List<Artist> matches = songs.stream().filter(new ArtistSongPredicate(artist)).collect(Collectors.toList());
            for (Artist track : matches) {
                artist.albumCount = Math.max(artist.albumCount, track.albumCount);
                artist.trackCount += track.trackCount;
            }
        }
        // Result order is the HashMap's value order, not sorted by name.
        items.addAll(map.values());
        return items;
    }
}
