/*
 * Answers music-library queries by reading Android's MediaStore audio, artist and genre tables
 * through one ContentResolver taken from the Context at construction. The single-track lookups
 * share one pattern: query the media table with an is_music filter and a title_key order, fill a
 * TrackList from the cursor, and return its first entry or null. The folder, artist, genre and
 * path-search methods walk their cursors by hand and build model objects. Albums, songs in scope
 * and limited artist lists are handed to the loader classes with the same resolver. Every LIMIT
 * clause goes through MediaUtils.limitSuffix, so it is only sent below API 30.
 */
package app.music.query;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.google.android.gms.internal.ads.jb_2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import app.media.model.ContentScope;
import app.playlist3.MediaItemList;
import app.playlist3.TrackList;
import music.AlbumLoader;
import music.ArtistLoader;
import music.SongLoader;
import music.SortKeyComparator;
import model.Album;
import model.Artist;
import model.Folder;
import model.Genre;
import model.Track;
import jalrevik.util.AppUtils;

public final class MediaStoreRepository implements MusicRepository
{
    /**
     * Shared by every query here and passed to the loaders; it is set once in the constructor and
     * never reassigned.
     */
    public final ContentResolver resolver;

    public MediaStoreRepository(Context context)
    {
        resolver = context.getContentResolver();
    }

    /**
     * Holds nothing to release, since each cursor opened in this class is closed in the method
     * that opened it.
     */
    @Override
    public void dispose(){}

    @Override
    public TrackList getAllSongs()
    {
        TrackList items = new TrackList();

        // Only rows flagged is_music are read, ordered by title_key; below API 30 the order string
        // becomes "title_key LIMIT 3", and from API 30 on it is plain "title_key".
        Cursor cursor = resolver.query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                null,
                "is_music != 0 ", null,
                "title_key" + MediaUtils.limitSuffix(" LIMIT 3"));

        if (cursor != null)
        {
            items.loadFromCursor(cursor, 3);
            cursor.close();
        }

        return items;
    }

    @Override
    public MediaItemList getArtists(ContentScope scope, long parent)
    {
        // Delegates with limit 0, which getArtistsLimited passes on to SongLoader.loadSongs.
        return getArtistsLimited(scope, parent, 0);
    }

    @Override
    public Track findSong(Track song)
    {
        if (song != null)
        {
            TrackList items = new TrackList();

            // Null fields become empty strings so every placeholder is bound; a null field then
            // matches only rows whose column holds the empty string, since SQL equality never
            // matches NULL.
            String[] selectionArgs = new String[3];
            selectionArgs[0] = song.title == null ? "" : song.title;
            selectionArgs[1] = song.album == null ? "" : song.album;
            selectionArgs[2] = song.artist != null ? song.artist : "";

            Cursor cursor = resolver.query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    null,
                    "title=? AND album=? AND artist=? AND is_music != 0 ", selectionArgs,
                    "title_key" + MediaUtils.limitSuffix(" LIMIT 1"));

            if (cursor != null)
            {
                items.loadFromCursor(cursor, 1);
                cursor.close();
            }

            // Only the first match is used; a null song or no match yields null.
            if (items.size() > 0)
                return items.get(0);
        }

        return null;
    }

    @Override
    public ArrayList<Folder> getFolders()
    {
        ArrayList<Folder> folders = new ArrayList<>();

        Cursor cursor = resolver.query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                null,
                "is_music != 0", null,
                null);

        if (cursor != null)
        {
            if (cursor.moveToFirst())
            {
                int dataIndex = cursor.getColumnIndex("_data");

                do
                {
                    String filePath = cursor.getString(dataIndex);

                    // Rows with a null or whitespace-only path are left out of every count.
                    if (filePath != null && !filePath.trim().isEmpty())
                    {
                        // Songs are grouped by the directory that directly holds them;
                        // "/music/rock/a.mp3" and "/music/rock/b.mp3" give one Folder named "rock"
                        // with path "/music/rock" and songCount 2.
                        String parentPath = new File(filePath).getParent();

                        Folder folder = null;

                        // Linear search over the folders found so far, so the cost grows with rows
                        // times distinct folders.
                        for (Folder existing : folders)
                        {
                            if (existing.path.equals(parentPath))
                            {
                                folder = existing;
                                break;
                            }
                        }

                        if (folder != null)
                            folder.songCount++;
                        else
                        {
                            Folder item = new Folder();
                            item.name = new File(parentPath).getName();
                            item.path = parentPath;
                            item.songCount = 1;
                            folders.add(item);
                        }
                    }
                }
                while (cursor.moveToNext());
            }

            cursor.close();
        }

        Collections.sort(folders, new SortKeyComparator());

        return folders;
    }

    @Override
    public ArrayList<Album> getAlbums(ContentScope scope, long parent, ArrayList<Artist> albumArtists)
    {
        // Delegates to ArtistLoader.loadArtists with the same scope, parent and list argument.
        return ArtistLoader.loadArtists(resolver, scope, parent, albumArtists);
    }

    @Override
    public MediaItemList searchSongs(String query)
    {
        // A limit of 0 means searchSongsWithLimit neither sorts by title_key nor stops early.
        return searchSongsWithLimit(query, 0);
    }

    @Override
    public MediaItemList getArtistsInScope(ContentScope scope, long parent)
    {
        MediaItemList items = new MediaItemList();

        if (resolver != null)
        {
            Uri artistUri = MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI;
            String selection;
            String[] selectionArgs;

            // Only the full-library, artist, album-artist and genre scopes produce a query; any
            // other scope returns the empty list.
            if (scope == ContentScope.FullContent)
            {
                selection = null;
                selectionArgs = null;
            }
            else if (scope == ContentScope.ContentByArtist || scope == ContentScope.ContentByAlbumArtist)
            {
                // Artist and album-artist scopes both treat parent as an artist row id.
                selection = MediaStore.Audio.Artists._ID + "=? ";
                selectionArgs = new String[] { String.valueOf(parent) };
            }
            else if (scope == ContentScope.ContentByGenre)
            {
                // From API 30 the artist ids of the genre's music tracks are collected first and
                // inlined, so ids [4, 9] give "_id IN (4,9)" with no arguments.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                {
                    ArrayList<Long> artistIds = MediaUtils.queryIdsByColumn(resolver, parent, MediaStore.Audio.Media.ARTIST_ID);

                    selection = String.format("%s IN (%s)",
                            MediaStore.Audio.Artists._ID,
                            MediaUtils.joinIds(artistIds));

                    selectionArgs = null;
                }
                else
                {
                    // Below API 30 the genre filter is a subquery that joins audio_meta to
                    // audio_genres_map, with parent bound as genre_id.
                    selection =
                            MediaStore.Audio.Artists._ID + " IN " +
                            "(SELECT (audio_meta.artist_id) artist_id FROM audio_meta, " +
                            "audio_genres_map WHERE audio_genres_map.audio_id=audio_meta._id AND audio_genres_map.genre_id=?) ";

                    selectionArgs = new String[] { String.valueOf(parent) };

                    // Fall back to the table-qualified column when the plain selection fails
                    if (!AppUtils.queryExists(
                            resolver,
                            artistUri,
                            null,
                            selection,
                            selectionArgs,
                            MediaStore.Audio.Artists.DEFAULT_SORT_ORDER))
                    {
                        // Only the column name changes; selectionArgs still binds parent.
                        selection =
                                "artist_info." + MediaStore.Audio.Artists._ID + " IN " +
                                "(SELECT (audio_meta.artist_id) artist_id FROM audio_meta, " +
                                "audio_genres_map WHERE audio_genres_map.audio_id=audio_meta._id AND audio_genres_map.genre_id=?) ";
                    }
                }
            }
            else
                return items;

            Cursor cursor = resolver.query(
                    artistUri,
                    null,
                    selection,
                    selectionArgs,
                    MediaStore.Audio.Artists.DEFAULT_SORT_ORDER);

            if (cursor != null)
            {
                if (cursor.moveToFirst())
                {
                    // The id column is read unconditionally, while the name and counts are filled
                    // only when their columns exist.
                    int idIndex = cursor.getColumnIndex(MediaStore.Audio.Artists._ID);
                    int nameIndex = cursor.getColumnIndex(MediaStore.Audio.Artists.ARTIST);
                    int albumIndex = cursor.getColumnIndex(MediaStore.Audio.Artists.NUMBER_OF_ALBUMS);
                    int trackIndex = cursor.getColumnIndex(MediaStore.Audio.Artists.NUMBER_OF_TRACKS);

                    do
                    {
                        long itemId = cursor.getLong(idIndex);

                        // Rows whose id is already in the list are skipped, so each artist appears
                        // once even if the provider returns duplicates.
                        if (AppUtils.containsId(items, itemId))
                            continue;

                        Artist item = new Artist();
                        item.id = itemId;

                        if (nameIndex >= 0)
                            item.name = AppUtils.normalizeTitle(cursor.getString(nameIndex));

                        if (albumIndex >= 0)
                            item.albumCount = cursor.getInt(albumIndex);

                        if (trackIndex >= 0)
                            item.trackCount = cursor.getInt(trackIndex);

                        items.add(item);
                    }
                    while (cursor.moveToNext());
                }

                cursor.close();
            }
        }

        return items;
    }

    @Override
    public Track getFirstSong()
    {
        // Returns the first music track by title_key, or null when nothing matches or the query
        // returns no cursor.
        TrackList items = new TrackList();

        Cursor cursor = resolver.query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                null,
                "is_music != 0 ", null,
                "title_key" + MediaUtils.limitSuffix(" LIMIT 1"));

        if (cursor != null)
        {
            items.loadFromCursor(cursor, 1);
            cursor.close();
        }

        if (items.size() > 0)
            return items.get(0);
        else
            return null;
    }

    @Override
    public MediaItemList searchSongsWithLimit(String query, int limit)
    {
        MediaItemList items = new MediaItemList();

        String[] selectionArgs = new String[1];
        // Bound to the single LIKE placeholder on _data, so the search matches the file path, not
        // the title.
        selectionArgs[0] = jb_2.a("%", query, "%");

        // Numbers the kept tracks from 0 and is also the value the loop's limit check compares
        // against.
        int count = 0;

        // With a positive limit the order is title_key, plus a LIMIT clause below API 30; with
        // limit 0 no sort order is passed at all.
        Cursor cursor = resolver.query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                null,
                "_data LIKE ? AND is_music != 0 ", selectionArgs,
                limit > 0 ? "title_key" + MediaUtils.limitSuffix(" LIMIT " + limit) : null);

        if (cursor != null)
        {
            if (cursor.moveToFirst())
            {
                int dataIndex = cursor.getColumnIndex("_data");
                int idIndex = cursor.getColumnIndex("_id");
                int titleIndex = cursor.getColumnIndex("title");
                int albumIndex = cursor.getColumnIndex("album");
                int artistIndex = cursor.getColumnIndex("artist");
                int durationIndex = cursor.getColumnIndex("duration");
                int yearIndex = cursor.getColumnIndex("year");
                int trackIndex = cursor.getColumnIndex("track");
                int albumIdIndex = cursor.getColumnIndex("album_id");

                // The loop stops once limit tracks are kept on every API level, because from API
                // 30 there is no LIMIT clause; skipped rows do not count toward the limit.
                do
                {
                    String filePath = cursor.getString(dataIndex);

                    // Skip empty paths and files that lie in a subfolder below the matched part
                    if (filePath != null && !filePath.trim().isEmpty() && filePath.indexOf('/', query.length() + 1) == -1)
                    {
                        // For query "/music" (length 6) the slash search starts at index 7:
                        // "/music/a.mp3" has no slash there and is kept, while "/music/sub/b.mp3"
                        // has one at index 10 and is skipped.
                        Track item = new Track(1);
                        item.position = count;
                        count++;
                        // Both id and musicId take the MediaStore _id.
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

                        if (trackIndex >= 0)
                            item.trackNumber = cursor.getInt(trackIndex);

                        if (albumIdIndex >= 0)
                            item.albumId = cursor.getInt(albumIdIndex);

                        items.add(item);
                    }
                }
                while ((limit == 0 || count < limit) && cursor.moveToNext());
            }

            cursor.close();
        }

        return items;
    }

    @Override
    public Track findSongByPath(String filePath)
    {
        // A null or empty path returns null without querying.
        if (!TextUtils.isEmpty(filePath))
        {
            TrackList items = new TrackList();

            // Matches the stored _data path exactly, so the caller must pass the same absolute
            // path the provider holds.
            Cursor cursor = resolver.query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    null,
                    "_data=? AND is_music != 0 ", new String[] { String.valueOf(filePath) },
                    "title_key" + MediaUtils.limitSuffix(" LIMIT 1"));

            if (cursor != null)
            {
                items.loadFromCursor(cursor, 1);
                cursor.close();
            }

            if (items.size() > 0)
                return items.get(0);
        }

        return null;
    }

    @Override
    public MediaItemList getSongsInScope(ContentScope scope, long parent)
    {
        // Delegates to AlbumLoader.loadAlbums, passing false as its last argument.
        return AlbumLoader.loadAlbums(resolver, scope, parent, false);
    }

    @Override
    public MediaItemList getArtistsLimited(ContentScope scope, long parent, int limit)
    {
        // Delegates to SongLoader.loadSongs with the given limit; getArtists reaches here with
        // limit 0.
        return SongLoader.loadSongs(resolver, scope, parent, limit);
    }

    @Override
    public Track findSongById(long id)
    {
        // Only music rows are searched, so an id that belongs to a non-music audio row gives null.
        TrackList items = new TrackList();

        Cursor cursor = resolver.query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                null,
                "_id=? AND is_music != 0 ", new String[] { String.valueOf(id) },
                "title_key" + MediaUtils.limitSuffix(" LIMIT 1"));

        if (cursor != null)
        {
            items.loadFromCursor(cursor, 1);
            cursor.close();
        }

        if (items.size() > 0)
            return items.get(0);
        else
            return null;
    }

    @Override
    public MediaItemList getGenres(ContentScope scope, long parent)
    {
        MediaItemList items = new MediaItemList();

        if (resolver != null)
        {
            Uri genreUri = MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI;
            String selection;
            String[] selectionArgs;

            // Only the full library or a single genre, with parent as the genre id, is queried;
            // any other scope returns the empty list.
            if (scope == ContentScope.FullContent)
            {
                selection = null;
                selectionArgs = null;
            }
            else if (scope == ContentScope.ContentByGenre)
            {
                selection = "_id=? ";
                selectionArgs = new String[] { String.valueOf(parent) };
            }
            else
                return items;

            Cursor cursor = resolver.query(
                    genreUri,
                    null,
                    selection,
                    selectionArgs,
                    "name");

            if (cursor != null)
            {
                if (cursor.moveToFirst())
                {
                    int idIndex = cursor.getColumnIndex("_id");
                    int nameIndex = cursor.getColumnIndex("name");

                    do
                    {
                        long itemId = cursor.getLong(idIndex);

                        // Duplicate ids are skipped, and every row is skipped when the provider
                        // has no name column.
                        if (AppUtils.containsId(items, itemId) || nameIndex < 0)
                            continue;

                        String name = cursor.getString(nameIndex);

                        // Count the music tracks of this genre
                        Cursor memberCursor = resolver.query(
                                MediaStore.Audio.Genres.Members.getContentUri("external", itemId),
                                null,
                                "is_music != 0 ", null,
                                null);

                        // One extra members query runs per genre and is filtered to music rows;
                        // its row count becomes the track count, and a missing cursor counts as 0.
                        int trackCount;

                        if (memberCursor != null)
                        {
                            trackCount = memberCursor.getCount();
                            memberCursor.close();
                        }
                        else
                            trackCount = 0;

                        // Genres with no music track are left out, so an existing but empty genre
                        // does not appear.
                        if (trackCount > 0)
                            items.add(new Genre(trackCount, itemId, AppUtils.normalizeTitle(name)));
                    }
                    while (cursor.moveToNext());
                }

                cursor.close();
            }
        }

        return items;
    }
}
