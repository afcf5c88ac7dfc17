package app.checks;

import java.util.Locale;

import app.files.ResolvedFile;
import app.playlist3.TrackList;
import model.Track;

/**
 * What kind of file was handed to the app, and finding a track of the session again.
 */
public final class Preconditions {
    /** 1 an audio file, 2 an M3U playlist (.m3u, .m3u8), 3 a PLS playlist; 0 anything else. */
    public static int getType(ResolvedFile file) {
        String path = file.path == null ? "" : file.path.toLowerCase(Locale.ROOT);
        int dot = path.lastIndexOf('.');
        String extension = dot >= 0 ? path.substring(dot + 1) : "";
        switch (extension) {
            case "mp3": case "m4a": case "aac": case "ogg": case "oga": case "opus": case "flac": case "wav":
            case "wma": case "amr": case "mid": case "midi": case "3gp": case "mka":
                return 1;
            case "m3u": case "m3u8":
                return 2;
            case "pls":
                return 3;
            default:
                return 0;
        }
    }

    public static boolean isSupported(ResolvedFile file) {
        return getType(file) != 0;
    }

    /** The track of the list with this id; null when none. */
    public static Track findTrack(long id, TrackList list) {
        if (list != null) {
            for (Track track : list) {
                if (track.id == id) {
                    return track;
                }
            }
        }
        return null;
    }
}
