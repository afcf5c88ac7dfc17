package com.google.android.gms.internal.ads;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;

import model.Track;

/**
 * Points the service's media player at a track.
 */
public final class MediaPlayerSupport {
    /**
     * Sets the track's uri (MediaStore content uri, else its file) as the player's data source.
     * False when the track has no uri; a source the player cannot open throws.
     */
    public static boolean setDataSource(Context context, MediaPlayer mediaPlayer, Track track) throws IOException {
        Uri uri = track.getUri();
        if (uri == null) {
            return false;
        }
        mediaPlayer.setDataSource(context, uri);
        return true;
    }
}
