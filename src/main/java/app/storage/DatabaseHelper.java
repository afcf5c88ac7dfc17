/*
 * Stores and reads the player's data in one SQLite database: the current play queue, user
 * playlists and their tracks, user equalizer presets and a log of playback events. Each public
 * method opens its own connection through getReadableDatabase or getWritableDatabase and closes it
 * before returning, so nothing holds a connection open between calls. Writes go inside a
 * transaction that is marked successful only after every insert and delete has run, so an
 * exception rolls the whole change back. Saving a preset or playlist under a name first removes
 * any existing row found for that name, then inserts the new row and reads its id back inside the
 * same transaction.
 */
package app.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.support.Preconditions;

import com.google.android.gms.internal.ads.h_2;
import com.google.android.gms.internal.ads.ja_2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.playback3.PlaybackState2;
import app.playback3.TimeRange;
import app.playlist3.TrackList;

import model.EqPreset;
import model.Playlist;
import model.Track;

import jalrevik.util.AppUtils;

import logging.ErrorLogger;

import codec.AlignmentCodec;

public final class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Only onCreate and onUpgrade synchronize on this monitor here; the read and write methods
     * below run without taking it.
     */
    public final Object lock = new Object();

    public DatabaseHelper(Context context) {
        // Database file "ccplayer" at schema version 6 with the default cursor factory. A stored
        // version below 6 triggers onUpgrade, and a stored version above 6 triggers onDowngrade.
        super(context, "ccplayer", null, 6);
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
        // Exceptions are logged and rethrown, so the open fails and version 6 is not stored.
        // onCreate then runs again on the next open.
        try {
            synchronized (lock) {
                h_2.j(database);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Logs and rethrows like onCreate, so a failed upgrade leaves the old version number
        // stored and the upgrade is tried again on the next open.
        try {
            synchronized (lock) {
                AppUtils.onUpgrade(database, oldVersion, newVersion);
            }
        } catch (Exception ex) {
            ErrorLogger.log(ex);
            throw new RuntimeException(ex);
        }
    }

    /**
     * Overriding with an empty body replaces SQLiteOpenHelper's default, which throws on
     * downgrade. A newer database therefore opens with its tables unchanged and is then marked as
     * version 6.
     */
    @Override
    public final void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // ignore
    }

    public final void replacePlaylist(TrackList playlist) {
        SQLiteDatabase database = null;
        // The flag makes sure endTransaction runs only after beginTransaction has succeeded. The
        // null check covers getWritableDatabase throwing before any connection exists.
        boolean transaction = false;
        try {
            database = getWritableDatabase();
            database.beginTransaction();
            transaction = true;
            // Deletes every queue row and reinserts in one transaction. If any insert throws,
            // setTransactionSuccessful is skipped and the old queue is restored on rollback.
            database.delete("playlist", null, null);
            // Iterates over a copy, so the loop walks a fixed snapshot of the list's contents.
            List<Track> tracks = new ArrayList<>(playlist);
            for (Track track : tracks) {
                ja_2.e(track, database);
            }
            database.setTransactionSuccessful();
        } finally {
            if (transaction) {
                database.endTransaction();
            }
            if (database != null) {
                database.close();
            }
        }
    }

    public final EqPreset saveEqualizerPreset(EqPreset preset) {
        // Presets of any other type are not saved and the caller receives null.
        if (preset.type != 2) {
            return null;
        }

        SQLiteDatabase database = null;
        boolean transaction = false;
        try {
            database = getReadableDatabase();
            int existingId = Preconditions.findIdByName(database, preset.name);
            // The read connection is closed before deleteById, which receives the helper rather
            // than an open database.
            database.close();
            if (existingId != -1) {
                Preconditions.deleteById(this, existingId);
            }

            database = getWritableDatabase();
            database.beginTransaction();
            transaction = true;

            ContentValues contentValues = new ContentValues();
            contentValues.put("_name", preset.name);
            contentValues.put("_band_count", preset.bandCount);
            contentValues.put("_band_values", preset.bandValues);
            contentValues.put("_use_bb", preset.useBb);
            contentValues.put("_bb_enable", preset.bbEnable);
            contentValues.put("_bb_value", preset.bbValue);

            database.insert("user_eq_presets", null, contentValues);

            // The lookup runs on the same connection and inside the open transaction, so it sees
            // the row just inserted. The caller's preset object is modified in place and returned.
            preset.id = Preconditions.findIdByName(database, preset.name);

            database.setTransactionSuccessful();
        } finally {
            if (transaction) {
                database.endTransaction();
            }
            if (database != null) {
                database.close();
            }
        }

        return preset;
    }

    public final void recordPlayback(PlaybackState2 state) {
        SQLiteDatabase database = null;
        boolean transaction = false;
        try {
            database = getWritableDatabase();
            database.beginTransaction();
            transaction = true;

            ContentValues contentValues = new ContentValues();
            // Wall-clock milliseconds; the pruning step below compares against this column.
            contentValues.put("_timestamp", System.currentTimeMillis());
            contentValues.put("_event_type", AlignmentCodec.encode(state.speed));
            contentValues.put("_song_music_id", state.position);
            contentValues.put("_album_music_id", state.duration);
            database.insert("playback_statistic", null, contentValues);

            database.setTransactionSuccessful();
        } finally {
            if (transaction) {
                database.endTransaction();
            }
            if (database != null) {
                database.close();
            }
        }

        // clear too old records
        database = null;
        transaction = false;
        try {
            database = getWritableDatabase();
            database.beginTransaction();
            transaction = true;

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            // Moves back three calendar months, not a fixed number of days. When the target month
            // is shorter, Calendar clamps the day of month to that month's last day.
            calendar.add(Calendar.MONTH, -3);
            long timeLimit = calendar.getTime().getTime();
            // Only rows strictly older than the cutoff are deleted; a row stamped exactly at the
            // limit is kept.
            database.delete("playback_statistic", "_timestamp<?",
                    new String[]{String.valueOf(timeLimit)});

            database.setTransactionSuccessful();
        } finally {
            if (transaction) {
                database.endTransaction();
            }
            if (database != null) {
                database.close();
            }
        }
    }

    public final ArrayList<TimeRange> getAlbumPlayCounts() {
        ArrayList<TimeRange> result = new ArrayList<>();
        SQLiteDatabase database = getReadableDatabase();
        // Returns one row per distinct _album_music_id. COUNT(_timestamp) counts the rows in each
        // group whose timestamp is not null. No ORDER BY is given, so the order of groups is
        // whatever SQLite returns.
        Cursor cursor = database.rawQuery(
            "SELECT _album_music_id, " +
            "COUNT(_timestamp) as _summary " +
            "FROM playback_statistic " +
            "GROUP BY _album_music_id", null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int albumMusicIdColumn =
                        cursor.getColumnIndex("_album_music_id");
                int summaryColumn = cursor.getColumnIndex("_summary");
                do {
                    TimeRange record = new TimeRange();
                    // Each TimeRange holds an id and a count, not a time span. For example, rows
                    // with album ids 7, 7 and 9 give (start 7, end 2) and (start 9, end 1). An
                    // empty table gives an empty list.
                    record.start = cursor.getLong(albumMusicIdColumn);
                    record.end = cursor.getLong(summaryColumn);
                    result.add(record);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        database.close();
        return result;
    }

    public final TrackList getPlaylist() {
        TrackList playlist = new TrackList();
        SQLiteDatabase database = getReadableDatabase();
        // Passing null columns selects every column. Rows come back in ascending _id order.
        Cursor cursor = database.query("playlist", null, null, null, null,
                null, "_id");
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // Column indexes are looked up once, before the loop. Only _origin_type is checked
                // for absence; every other column is read as if it exists.
                int idColumn = cursor.getColumnIndex("_id");
                int musicIdColumn = cursor.getColumnIndex("_music_id");
                int titleColumn = cursor.getColumnIndex("_title");
                int albumColumn = cursor.getColumnIndex("_album");
                int artistColumn = cursor.getColumnIndex("_artist");
                int durationColumn = cursor.getColumnIndex("_duration");
                int yearColumn = cursor.getColumnIndex("_year");
                int playTwiceColumn =
                        cursor.getColumnIndex("_play_twice");
                int albumOrderColumn =
                        cursor.getColumnIndex("_album_order");
                int filePathColumn =
                        cursor.getColumnIndex("_file_path");
                int originTypeColumn =
                        cursor.getColumnIndex("_origin_type");
                do {
                    // A missing column or an out-of-range stored value gives 1 unchanged. An
                    // in-range value is used as an index and replaced by that entry of
                    // AlignmentCodec.values(2). For example, a stored 0 becomes values(2)[0].
                    int originType = 1;
                    if (originTypeColumn >= 0) {
                        originType = cursor.getInt(originTypeColumn);
                        if (originType < 0 || originType >= AlignmentCodec.values(2).length) {
                            originType = 1;
                        } else {
                            originType = AlignmentCodec.values(2)[originType];
                        }
                    }
                    Track track = new Track(originType);
                    track.id = cursor.getInt(idColumn);
                    track.musicId = cursor.getLong(musicIdColumn);
                    track.title = cursor.getString(titleColumn);
                    track.album = cursor.getString(albumColumn);
                    track.artist = cursor.getString(artistColumn);
                    track.duration = cursor.getLong(durationColumn);
                    track.year = cursor.getInt(yearColumn);
                    // The flag is stored as an integer; any nonzero value reads as true.
                    track.playTwice = cursor.getInt(playTwiceColumn) != 0;
                    track.albumOrder = cursor.getInt(albumOrderColumn);
                    track.filePath = cursor.getString(filePathColumn);
                    playlist.add(track);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        database.close();
        return playlist;
    }

    public final TrackList getUserPlaylistTracks(int playlistId) {
        TrackList playlist = new TrackList();
        SQLiteDatabase database = getReadableDatabase();
        // The list id is bound as a string argument and matched against _list_id. Tracks come back
        // in insertion order by _id.
        Cursor cursor = database.query("user_playlist", null, "_list_id=?",
            new String[]{String.valueOf(playlistId)}, null, null, "_id");
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int musicIdColumn = cursor.getColumnIndex("_music_id");
                int titleColumn = cursor.getColumnIndex("_title");
                int albumColumn = cursor.getColumnIndex("_album");
                int artistColumn = cursor.getColumnIndex("_artist");
                int durationColumn = cursor.getColumnIndex("_duration");
                int yearColumn = cursor.getColumnIndex("_year");
                int playTwiceColumn =
                        cursor.getColumnIndex("_play_twice");
                int albumOrderColumn =
                        cursor.getColumnIndex("_album_order");
                int filePathColumn =
                        cursor.getColumnIndex("_file_path");
                int originTypeColumn =
                        cursor.getColumnIndex("_origin_type");
                do {
                    int originType = 1;
                    if (originTypeColumn >= 0) {
                        originType = cursor.getInt(originTypeColumn);
                        if (originType < 0 || originType >= AlignmentCodec.values(2).length) {
                            originType = 1;
                        } else {
                            originType = AlignmentCodec.values(2)[originType];
                        }
                    }
                    // Unlike getPlaylist, track.id is left unset here; only the stored track
                    // fields are copied.
                    Track track = new Track(originType);
                    track.musicId = cursor.getLong(musicIdColumn);
                    track.title = cursor.getString(titleColumn);
                    track.album = cursor.getString(albumColumn);
                    track.artist = cursor.getString(artistColumn);
                    track.duration = cursor.getLong(durationColumn);
                    track.year = cursor.getInt(yearColumn);
                    track.playTwice = cursor.getInt(playTwiceColumn) != 0;
                    track.albumOrder = cursor.getInt(albumOrderColumn);
                    track.filePath = cursor.getString(filePathColumn);
                    playlist.add(track);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        database.close();
        return playlist;
    }

    public final ArrayList<Playlist> getUserPlaylists() {
        ArrayList<Playlist> result = new ArrayList<>();
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = database.query("user_playlists", null, null, null,
                null, null, "_id");
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int idColumn = cursor.getColumnIndex("_id");
                int nameColumn = cursor.getColumnIndex("_name");
                int trackCountColumn =
                        cursor.getColumnIndex("_track_count");
                do {
                    Playlist playlist = new Playlist();
                    playlist.id = cursor.getInt(idColumn);
                    playlist.name = cursor.getString(nameColumn);
                    // The count written when the playlist was created; this query does not recount
                    // the playlist's tracks.
                    playlist.trackCount = cursor.getInt(trackCountColumn);
                    result.add(playlist);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        database.close();
        return result;
    }

    public final int createUserPlaylist(TrackList tracks, String name) {
        SQLiteDatabase database = null;
        boolean transaction = false;
        try {
            database = getReadableDatabase();
            // The read connection is closed before h_2.k is called with the helper.
            int existingId = h_2.w(database, name);
            database.close();
            if (existingId != -1) {
                h_2.k(this, existingId);
            }

            database = getWritableDatabase();
            database.beginTransaction();
            transaction = true;

            ContentValues playlistInfo = new ContentValues();
            playlistInfo.put("_name", name);
            // The count comes from the list size at creation time and is what getUserPlaylists
            // later reports.
            playlistInfo.put("_track_count", tracks.size());
            database.insert("user_playlists", null, playlistInfo);
            // Read back on the same connection inside the open transaction, so the new playlists
            // row is visible. The result becomes the _list_id of every track row below.
            int playlistId = h_2.w(database, name);

            List<Track> playlist = new ArrayList<>(tracks);
            for (Track track : playlist) {
                ContentValues values = new ContentValues();
                values.put("_music_id", track.musicId);
                values.put("_list_id", playlistId);
                values.put("_title", track.title);
                values.put("_album", track.album);
                values.put("_artist", track.artist);
                values.put("_duration", track.duration);
                values.put("_year", track.year);
                values.put("_play_twice", track.playTwice ? 1 : 0);
                values.put("_album_order", track.albumOrder);
                values.put("_file_path", track.filePath);
                // The value is written through AlignmentCodec.encode, and getUserPlaylistTracks
                // reads it back through AlignmentCodec.values(2).
                values.put("_origin_type",
                        AlignmentCodec.encode(track.originType));
                database.insert("user_playlist", null, values);
            }

            playlistId = h_2.w(database, name);
            database.setTransactionSuccessful();
            // The finally block runs before the caller receives the id. endTransaction commits
            // because the transaction was marked successful, and then the connection is closed.
            return playlistId;
        } finally {
            if (transaction) {
                database.endTransaction();
            }
            if (database != null) {
                database.close();
            }
        }
    }
}
