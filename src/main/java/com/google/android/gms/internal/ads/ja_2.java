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

    /**
     * The reels of the catalogue, a new list each call: plastic and metal reels of 7" (size 2) and
     * 10.5" (size 3).
     */
    public static java.util.ArrayList<Object> p() {
        java.util.ArrayList<Object> reels = new java.util.ArrayList<>();
        reels.add(new recorder.LayoutOptions(0, jalrevik.reel.tape.recorder.R.string.reel_plastic,
                jalrevik.reel.tape.recorder.R.string.reel_description_7, jalrevik.reel.tape.recorder.R.drawable.reel_7_plastic, 2));
        reels.add(new recorder.LayoutOptions(1, jalrevik.reel.tape.recorder.R.string.reel_metal,
                jalrevik.reel.tape.recorder.R.string.reel_description_7, jalrevik.reel.tape.recorder.R.drawable.reel_7_metal, 2));
        reels.add(new recorder.LayoutOptions(2, jalrevik.reel.tape.recorder.R.string.reel_plastic,
                jalrevik.reel.tape.recorder.R.string.reel_description_10, jalrevik.reel.tape.recorder.R.drawable.reel_10_plastic, 3));
        reels.add(new recorder.LayoutOptions(3, jalrevik.reel.tape.recorder.R.string.reel_metal,
                jalrevik.reel.tape.recorder.R.string.reel_description_10, jalrevik.reel.tape.recorder.R.drawable.reel_10_metal, 3));
        return reels;
    }

    /** The reels of the list that have the size (2 the 7" reel, 3 the 10.5" reel). */
    public static java.util.ArrayList<recorder.LayoutOptions> C(java.util.ArrayList<?> reels, int reelType) {
        java.util.ArrayList<recorder.LayoutOptions> result = new java.util.ArrayList<>();
        for (Object reel : reels) {
            if (reel instanceof recorder.LayoutOptions && ((recorder.LayoutOptions) reel).reelType == reelType) {
                result.add((recorder.LayoutOptions) reel);
            }
        }
        return result;
    }
}
