package com.google.android.gms.internal.ads;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.Toast;

import codec.AlignmentCodec;
import model.Track;

/**
 * Small helpers the shrinker merged into this class.
 */
public final class ja_2 {
    /** Shows a message as a toast (kind: the caller's message kind). */
    public static void y(Context context, String message, int kind) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** Inserts the track as a row of the current playlist (table playlist). */
    public static void e(Track track, SQLiteDatabase database) {
        ContentValues values = new ContentValues();
        values.put("_music_id", track.musicId);
        values.put("_title", track.title);
        values.put("_album", track.album);
        values.put("_artist", track.artist);
        values.put("_duration", track.duration);
        values.put("_year", track.year);
        values.put("_play_twice", track.playTwice ? 1 : 0);
        values.put("_album_order", track.albumOrder);
        values.put("_file_path", track.filePath);
        values.put("_origin_type", AlignmentCodec.encode(track.originType));
        database.insert("playlist", null, values);
    }

    /** Logs how a track was resolved (debug). */
    public static void u(Track track, String how) {
        Log.d("TrackResolver", how + ": " + track);
    }

    /** A count label: the word for count in its one, few or many form, after the count when withNumber. */
    public static String a(android.content.Context context, int count, int oneRes, int fewRes, int manyRes, boolean withNumber) {
        return FormatUtils.formatCount(context, count, oneRes, fewRes, manyRes, withNumber);
    }

    /** The track count label of a selection: "tracks", or "3 tracks" when withNumber. */
    public static String b(android.content.Context context, int count, boolean withNumber) {
        return FormatUtils.formatCount(context, count, jalrevik.reel.tape.recorder.R.string.track,
                jalrevik.reel.tape.recorder.R.string.tracks, jalrevik.reel.tape.recorder.R.string.tracks_many, withNumber);
    }

    /** The text with its first letter in upper case. */
    public static String v(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        return Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }
}
