package app.reader;

import android.content.Context;
import android.net.Uri;

import com.google.android.gms.internal.ads.h_2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Locale;

import app.checks.Preconditions;
import app.files.ResolvedFile;
import app.playlist2.PlaylistImporter;
import app.playlist3.TrackList;
import logging.ErrorLogger;
import model.Track;

/**
 * Reads M3U/M3U8 and PLS playlist files: their entries (absolute, relative to the playlist's folder,
 * or file uris) become tracks as single opened files do; entries that resolve to nothing are left
 * out.
 */
public final class PlaylistReader {
    /** Opens a playlist handed to the app: its tracks join the session and the first one plays. */
    public static void importPlaylist(Context context, ResolvedFile file) {
        ArrayList<Uri> uris = new ArrayList<>();
        uris.add(file.uri);
        PlaylistImporter.importFiles(context, uris);
    }

    /** The playlist's tracks in its order; at most limit of them, all for 0. */
    public static TrackList readTracks(Context context, ResolvedFile file, int limit) {
        TrackList tracks = new TrackList();
        boolean pls = Preconditions.getType(file) == 3;
        File folder = new File(file.path).getParentFile();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file.path), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null && (limit == 0 || tracks.size() < limit)) {
                line = line.replace("\uFEFF", "").trim();
                if (pls) {
                    if (!line.toLowerCase(Locale.ROOT).startsWith("file") || line.indexOf('=') < 0) continue;
                    line = line.substring(line.indexOf('=') + 1).trim();
                } else if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String path;
                if (line.startsWith("file://")) {
                    path = Uri.parse(line).getPath();
                } else if (line.contains("://")) {
                    continue;
                } else {
                    File entry = new File(line.replace('\\', '/'));
                    path = (entry.isAbsolute() ? entry : new File(folder, entry.getPath())).getAbsolutePath();
                }
                if (path == null || !new File(path).isFile()) continue;
                Track track = h_2.v(context, new ResolvedFile(Uri.fromFile(new File(path)), path));
                if (track != null) {
                    tracks.add(track);
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return tracks;
    }
}
