/*
 * Builds a SongInfo for an audio file path by layering several sources. On API 26 and later, the
 * MP3 parser supplies the bitrate and sample rate, and then ID3v2 tags, or ID3v1 tags when no v2
 * tag exists. After that, MediaMetadataRetriever fills only the fields still empty or zero, so tag
 * values take priority. Finally the file size is formatted, and a title is derived from the file
 * name if none was found. Every field is set in its own try block, so one bad value is logged
 * without losing the others.
 */
package app.library;

import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.lifecycle.AppUtils;

import logging.ErrorLogger;
import app.mp3.Id3v1Tag;
import app.mp3.Id3v2Frame;
import app.mp3.Id3v2Tag;
import app.mp3.Id3v2Text;
import app.mp3.Mp3File;

import java.io.File;
import java.util.Locale;

public final class MetadataExtractor {

    /**
     * Returns null only when something outside the per-field guards throws, such as a path without
     * a last segment; in that case the exception is logged.
     */
    public static SongInfo extractTrackInfo(String path) {
        try {
            SongInfo trackInfo = new SongInfo();
            trackInfo.path = path;

            // Below API 26 no MP3 parsing happens, and the retriever is the only metadata source.
            if (Build.VERSION.SDK_INT >= 26) {
                applyMp3Metadata(trackInfo);
            }

            applyRetrieverMetadata(trackInfo);

            try {
                // The integer division drops partial kilobytes before the float division, e.g.
                // 5,767,168 bytes becomes 5632 KB and then "5.50 Mb"; the default locale may print
                // a comma as the decimal separator.
                trackInfo.size = String.format(Locale.getDefault(), "%.2f Mb", new File(trackInfo.path).length() / 1024L / 1024.0f);
            } catch (Exception e) {
                ErrorLogger.log(e);
            }

            if (TextUtils.isEmpty(trackInfo.title)) {
                // Removes every dot followed by word characters from the last segment, e.g.
                // "/music/song.mp3" becomes "song" and "a.b.mp3" becomes "a".
                trackInfo.title = Uri.parse(trackInfo.path).getLastPathSegment().replaceAll("\\.\\w+", "");
            }

            return trackInfo;
        } catch (Exception e) {
            ErrorLogger.log(e);
            return null;
        }
    }

    /**
     * Copies the fields unconditionally, so a null tag field clears any earlier value. Year and
     * track are parsed only when numeric and otherwise keep their previous value.
     */
    public static void applyId3v1Tag(Id3v1Tag id3v1Tag, SongInfo trackInfo) {
        try {
            trackInfo.title = id3v1Tag.title;
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        try {
            trackInfo.artist = id3v1Tag.artist;
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        try {
            trackInfo.album = id3v1Tag.album;
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        try {
            if (AppUtils.isNumeric(id3v1Tag.year)) {
                trackInfo.year = Integer.parseInt(id3v1Tag.year);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        try {
            if (AppUtils.isNumeric(id3v1Tag.track)) {
                trackInfo.track = Integer.parseInt(id3v1Tag.track);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        try {
            trackInfo.genre = id3v1Tag.getGenre();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Legacy tags use the three-letter frame IDs of ID3v2.2, and others use the four-letter IDs of
     * v2.3/v2.4. A missing frame or text sets that field to null.
     */
    public static void applyId3v2Tag(Id3v2Tag id3v2Tag, SongInfo trackInfo) {
        try {
            Id3v2Frame titleFrame = id3v2Tag.getFrame(id3v2Tag.legacy ? "TT2" : "TIT2");
            Id3v2Text titleText = titleFrame != null ? titleFrame.text : null;
            trackInfo.title = titleText != null ? titleText.toString() : null;
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        try {
            trackInfo.artist = id3v2Tag.getArtist();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        try {
            trackInfo.album = id3v2Tag.getAlbum();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        try {
            if (AppUtils.isNumeric(id3v2Tag.getYear())) {
                trackInfo.year = Integer.parseInt(id3v2Tag.getYear());
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        try {
            if (AppUtils.isNumeric(id3v2Tag.getTrack())) {
                trackInfo.track = Integer.parseInt(id3v2Tag.getTrack());
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        try {
            trackInfo.genre = id3v2Tag.getGenre();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        try {
            Id3v2Frame composerFrame = id3v2Tag.getFrame(id3v2Tag.legacy ? "TCM" : "TCOM");
            Id3v2Text composerText = composerFrame != null ? composerFrame.text : null;
            trackInfo.composer = composerText != null ? composerText.toString() : null;
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        try {
            Id3v2Frame publisherFrame = id3v2Tag.getFrame(id3v2Tag.legacy ? "TBP" : "TPUB");
            Id3v2Text publisherText = publisherFrame != null ? publisherFrame.text : null;
            trackInfo.publisher = publisherText != null ? publisherText.toString() : null;
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        try {
            // TPE2/TP2 is the band or orchestra frame, stored here as the album artist.
            Id3v2Frame albumArtistFrame = id3v2Tag.getFrame(id3v2Tag.legacy ? "TP2" : "TPE2");
            Id3v2Text albumArtistText = albumArtistFrame != null ? albumArtistFrame.text : null;
            trackInfo.albumArtist = albumArtistText != null ? albumArtistText.toString() : null;
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        try {
            Id3v2Frame copyrightFrame = id3v2Tag.getFrame(id3v2Tag.legacy ? "TCR" : "TCOP");
            Id3v2Text copyrightText = copyrightFrame != null ? copyrightFrame.text : null;
            trackInfo.copyright = copyrightText != null ? copyrightText.toString() : null;
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Fills only fields that are still empty strings, nulls or zeros, leaving tag-derived values
     * in place. If setDataSource fails, the outer catch logs the error and every field stays as it
     * was.
     */
    public static void applyRetrieverMetadata(SongInfo trackInfo) {
        MediaMetadataRetriever mediaMetadataRetriever = null;
        try {
            mediaMetadataRetriever = new MediaMetadataRetriever();
            mediaMetadataRetriever.setDataSource(trackInfo.path);
            try {
                if (TextUtils.isEmpty(trackInfo.title)) {
                    trackInfo.title = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
            try {
                if (TextUtils.isEmpty(trackInfo.album)) {
                    trackInfo.album = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM);
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
            try {
                if (TextUtils.isEmpty(trackInfo.artist)) {
                    trackInfo.artist = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
            try {
                if (TextUtils.isEmpty(trackInfo.albumArtist)) {
                    trackInfo.albumArtist = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUMARTIST);
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
            try {
                if (trackInfo.duration == 0) {
                    String s = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    // The retriever reports duration in milliseconds; a missing key leaves 0.
                    trackInfo.duration = s != null ? Long.parseLong(s) : 0;
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
            try {
                if (trackInfo.track == 0) {
                    String s = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_CD_TRACK_NUMBER);
                    // A value that is not a plain integer makes parseInt throw; the error is
                    // logged and the field keeps its earlier value.
                    trackInfo.track = s != null ? Integer.parseInt(s) : 0;
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
            try {
                if (trackInfo.year == 0) {
                    String s = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_YEAR);
                    trackInfo.year = s != null ? Integer.parseInt(s) : 0;
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
            try {
                if (TextUtils.isEmpty(trackInfo.genre)) {
                    trackInfo.genre = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_GENRE);
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
            try {
                if (TextUtils.isEmpty(trackInfo.composer)) {
                    trackInfo.composer = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_COMPOSER);
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
            // The retriever is released in the finally block on every Android release.
        } catch (Exception e) {
            ErrorLogger.log(e);
        } finally {
            if (mediaMetadataRetriever != null) {
                try {
                    mediaMetadataRetriever.release();
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }
        }
    }

    public static void applyMp3Metadata(SongInfo trackInfo) {
        try {
            Mp3File mp3File = new Mp3File(trackInfo.path);
            try {
                // Rounds half up, e.g. 127.6 gives "128 kbps". The label is VBR when frames holds
                // more than one entry and CBR otherwise.
                trackInfo.bitrate = ((int) (mp3File.bitrate + 0.5)) + " kbps " + (mp3File.frames.size() > 1 ? "VBR" : "CBR");
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
            try {
                // Converts Hz to kHz with one decimal, e.g. 44100 gives "44.1 kHz" (or "44,1 kHz"
                // in comma-decimal locales).
                trackInfo.sampleRate = String.format(Locale.getDefault(), "%.1f kHz", mp3File.sampleRate / 1000.0f);
            } catch (Exception e) {
                ErrorLogger.log(e);
            }

            // ID3v2 wins whenever present; ID3v1 is consulted only when no v2 tag was parsed.
            if (mp3File.id3v2 != null) {
                applyId3v2Tag(mp3File.id3v2, trackInfo);
            } else if (mp3File.id3v1 != null) {
                applyId3v1Tag(mp3File.id3v1, trackInfo);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
