/*
 * Imports playlist or media files chosen by Uri. Each Uri is resolved to a file path; an
 * unresolvable one produces a message through ja_2.y and an unsupported one is skipped. A
 * supported one is split by Preconditions.getType into type 1, handled through h_2, and all other
 * types, read by PlaylistReader. importFile handles a single Uri directly. importFiles gathers
 * tracks from many Uris into one TrackList, sorts it, publishes it to AppSession and passes the
 * first imported track to h_2.y and the playlist listener.
 */
package app.playlist2;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.lifecycle.d0_2;

import app.checks.Preconditions;
import app.files.ResolvedFile;
import logging.ErrorLogger;
import app.media.sort.MediaUtils;
import app.playlist3.TrackList;
import app.reader.PlaylistReader;
import app.playlist.PlaylistTaskListener;
import session.AppSession;
import app.storage.UriResolver;
import model.Track;

import com.google.android.gms.internal.ads.h_2;
import com.google.android.gms.internal.ads.ja_2;
import com.syterel.jalrevik.App;

import java.net.URLDecoder;
import java.util.AbstractCollection;
import java.util.ArrayList;

import jalrevik.reel.tape.recorder.R;
import jalrevik.util.AppUtils;

public final class PlaylistImporter {
    public static void importFile(Context context, Uri uri) {
        // A null Uri does nothing.
        if (uri != null) {
            try {
                ResolvedFile file = new ResolvedFile(uri, UriResolver.resolvePath(context, uri, true));
                // A null or empty path means the Uri could not be mapped to a file. The message
                // shows the URL-decoded Uri; if decoding throws, the catch below logs it.
                if (TextUtils.isEmpty((String) file.path)) {
                    ja_2.y(context, String.format(context.getString(R.string.playlist_import_cannot_resolve_file), new Object[]{URLDecoder.decode(uri.toString(), "UTF-8")}), 3);
                } else if (Preconditions.isSupported(file)) {
                    if (Preconditions.getType(file) != 1) {
                        PlaylistReader.importPlaylist(context, file);
                    } else {
                        h_2.z(context, file);
                    }
                }
            } catch (Exception e) {
                // Any failure is logged and swallowed, so the caller gets no signal that the
                // import failed.
                ErrorLogger.log(e);
            }
        }
    }

    public static void importFiles(Context context, ArrayList<Uri> arrayList) {
        try {
            // An empty list does nothing. A null list throws inside the try and is only logged.
            if (arrayList.size() > 0) {
                TrackList trackList = new TrackList();
                App.instance.cancelScan();
                // propagateFlag is called with false before the loop and again after the tracks
                // are published.
                AppUtils.propagateFlag(PlaylistTaskListener.class, false);
                for (Uri uri : arrayList) {
                    ResolvedFile file = new ResolvedFile(uri, UriResolver.resolvePath(context, uri, true));
                    if (TextUtils.isEmpty((String) file.path)) {
                        ja_2.y(context, String.format(context.getString(R.string.playlist_import_cannot_resolve_file), new Object[]{URLDecoder.decode(uri.toString(), "UTF-8")}), 3);
                    } else if (Preconditions.isSupported(file)) {
                        if (Preconditions.getType(file) != 1) {
                            // Null or empty results are skipped, so such a file adds nothing to
                            // the combined list.
                            AbstractCollection tracks = PlaylistReader.readTracks(context, file, 0);
                            if (tracks != null && tracks.size() > 0) {
                                trackList.addAll(tracks);
                            }
                        } else {
                            Track track = h_2.v(context, file);
                            if (track != null) {
                                trackList.add(track);
                            }
                        }
                    }
                }
                // Sorting happens before publishing, so AppSession receives the order chosen by
                // the sort setting.
                MediaUtils.sortTracksBySetting(context, trackList);
                AppSession.updateTracks(trackList, false);
                AppUtils.propagateFlag(PlaylistTaskListener.class, false);
                if (trackList.size() > 0) {
                    // The first imported track is looked up again by id in AppSession.tracks so
                    // that the session's instance is used. If the id is not found there, nothing
                    // further happens.
                    Track track = Preconditions.findTrack(((Track) trackList.get(0)).id, AppSession.tracks);
                    if (track != null) {
                        h_2.y(track);
                        PlaylistTaskListener playlistView = d0_2.g(PlaylistTaskListener.class);
                        if (playlistView != null) {
                            playlistView.onItemChanged(track);
                        }
                    }
                }
            }
        } catch (Exception e2) {
            ErrorLogger.log(e2);
        }
    }
}
