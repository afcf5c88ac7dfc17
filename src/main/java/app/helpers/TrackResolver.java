/*
 * Turns a TrackRequest into a Track in up to three stages: the music id in a content uri, then the
 * file path, then the file's own metadata. The id stage checks AppSession.tracks, then
 * AppHelpers.cacheStore, then the MusicRepository instance when one is found. The path stage
 * checks the session list, then the repository. Along the way it may fill in req.path and the
 * filePath of session tracks. findDuplicate is separate: it matches tracks by their text fields
 * against the cache and the repository.
 */
package app.helpers;

import requests.TrackRequest;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;

import androidx.lifecycle.d0_2;

import com.google.android.gms.internal.ads.h_2;
import com.google.android.gms.internal.ads.ja_2;

import java.net.URISyntaxException;
import java.util.Random;

import app.music.query.MusicRepository;
import ui.theme.AppHelpers;
import logging.ErrorLogger;
import session.AppSession;
import model.Track;
import lookup.TrackLookup;
import app.storage.UriResolver;
import resolve.Resolver;

/**
 * Resolves track info from a content uri, a file path, or the cache.
 */
public final class TrackResolver implements Resolver {

    @Override
    public Track resolveTrack(Context ctx, TrackRequest trackRequest) {
        // Only URISyntaxException is caught here, and it gives null; any other exception from
        // buildTrack reaches the caller.
        Track track = null;
        try {
            track = buildTrack(ctx, trackRequest);
        } catch (URISyntaxException e) {
            ErrorLogger.log(e);
        }
        return track;
    }

    @Override
    public void dispose() { }

    /**
     * Finds another track with the same title, album and artist in the cache
     * or the music repository.
     */
    @Override
    public Track findDuplicate(Track track) {
        Track duplicate = null;

        if (AppHelpers.cacheStore != null) {
            for (Object obj : AppHelpers.cacheStore) {
                Track t = (Track) obj;
                // The identity check skips the track itself when it is in the cache. The first
                // entry whose three fields match, ignoring case, is used.
                if (track != t
                        && track.title.equalsIgnoreCase(t.title)
                        && track.album.equalsIgnoreCase(t.album)
                        && track.artist.equalsIgnoreCase(t.artist)) {
                    duplicate = t;
                    break;
                }
            }
        }

        if (duplicate == null) {
            // fall back to the music repository
            MusicRepository androidMusic = h_2.m(MusicRepository.class);
            // The repository is asked only when there is no cache or the cache holds no match.
            if (androidMusic != null) {
                duplicate = androidMusic.findSong(track);
            }
        }
        return duplicate;
    }

    /**
     * Builds a track for the request, trying the music id, then the file path,
     * then the file's own metadata.
     */
    public static Track buildTrack(Context ctx, TrackRequest req) throws URISyntaxException {
        Track track = null;

        if (req.uri != null) {
            // attempt via the content uri's music id
            String trackId = ((Uri) req.uri).getLastPathSegment();
            // Only a content uri whose last segment passes this check is looked up by id. Any
            // other uri goes straight to the path stage.
            if ("content".equalsIgnoreCase(((Uri) req.uri).getScheme())
                    && d0_2.l(trackId)) {
                // The id is parsed as an int and then widened to long, so it must fit in an int.
                long id = Integer.parseInt(trackId);
                track = TrackLookup.findById(id, AppSession.tracks);

                // check if it's in cache
                if (track == null) {
                    track = TrackLookup.findById(id, AppHelpers.cacheStore);
                }

                // check with the music repository
                if (track == null) {
                    MusicRepository androidMusic = h_2.m(MusicRepository.class);
                    if (androidMusic != null) {
                        track = androidMusic.findSongById(id);
                    }
                }

                ja_2.u(track, "By MusicID");
            }

            // not found by id, derive the file path from the uri
            if (track == null && TextUtils.isEmpty((String) req.path)) {
                req.path = UriResolver.resolvePath(ctx, (Uri) req.uri, true);
            }
        }

        // file path available, attempt to resolve
        if (track == null) {
            String filePath = (String) req.path;

            // check with current list
            if (AppSession.tracks != null) {
                Track t;
                // Paths are compared ignoring case. A session track with no stored path gets one
                // resolved from its uri, and that path is saved on the track so later calls skip
                // the work.
                for (Object obj : AppSession.tracks) {
                    t = (Track) obj;

                    String trackPath;
                    try {
                        trackPath = t.filePath;
                        if (TextUtils.isEmpty(trackPath)) {
                            trackPath = UriResolver.resolvePath(ctx, t.getUri(), false);
                            t.filePath = trackPath;
                        }
                    } catch (Exception ex) {
                        // A track whose path cannot be resolved counts as "" here, so it matches
                        // only an empty request path.
                        trackPath = "";
                    }

                    if (filePath.equalsIgnoreCase(trackPath)) {
                        track = t;
                        break;
                    }
                }
            }

            // check with the music repository
            if (track == null) {
                MusicRepository androidMusic = h_2.m(MusicRepository.class);
                if (androidMusic != null) {
                    track = androidMusic.findSongByPath(filePath);
                }
            }


            // remember the resolved path
            if (track != null) {
                // The request's path replaces whatever path the found track had, and this includes
                // tracks from the repository.
                track.filePath = filePath;
            }

            ja_2.u(track, "By FilePath");
        }

        // build a new track from the file's metadata
        if (track == null) {
            String filePath = (String) req.path;
            MediaMetadataRetriever mmr = null;
            try {
                mmr = new MediaMetadataRetriever();
                mmr.setDataSource(filePath);

                // Reached only when no earlier stage found a track. If setDataSource or anything
                // before the field reads throws, the outer catch logs it and the method returns
                // null.
                Track composed = new Track(2);
                composed.musicId = -1;
                // Composed tracks get musicId -1 and an id from -99999 to 0; e.g. nextInt
                // returning 4213 gives id -4213.
                composed.id = -new Random(System.currentTimeMillis()).nextInt(100000);
                composed.filePath = filePath;

                String attr = null;
                try {
                    attr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
                    // Each tag is read in its own try, so one failing tag leaves the others
                    // intact. A missing title falls back to the path's last segment:
                    // "/music/song.mp3" gives "song.mp3".
                    composed.title = attr != null ?
                            attr
                            : Uri.parse(filePath).getLastPathSegment();
                } catch (Exception ex) {
                    ErrorLogger.log(ex);
                }

                try {
                    attr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM);
                    // A missing album falls back to the whole file path, and a missing artist
                    // below becomes "".
                    composed.album = attr != null ?
                            attr
                            : filePath;
                } catch (Exception ex) {
                    ErrorLogger.log(ex);
                }

                try {
                    attr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
                    composed.artist = attr != null ?
                            attr
                            : "";
                } catch (Exception ex) {
                    ErrorLogger.log(ex);
                }

                try {
                    attr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    // The duration is kept in the milliseconds the retriever reports, and a
                    // missing tag gives 0.
                    composed.duration = attr != null ?
                            Long.parseLong(attr)
                            : 0;
                } catch (Exception ex) {
                    ErrorLogger.log(ex);
                }

                try {
                    attr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_CD_TRACK_NUMBER);
                    // A tag that is not a plain number, such as "3/12", throws here. The exception
                    // is logged and this field is not set by this block.
                    composed.trackNumber = attr != null ?
                            Integer.parseInt(attr)
                            : 0;
                } catch (Exception ex) {
                    ErrorLogger.log(ex);
                }

                try {
                    attr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_YEAR);
                    composed.year = attr != null ?
                            Integer.parseInt(attr)
                            : 0;
                } catch (Exception ex) {
                    ErrorLogger.log(ex);
                }

                // The retriever is released in the finally block on every Android release.
                track = composed;
            } catch (Exception ex) {
                ErrorLogger.log(ex);
            } finally {
                // mmr is null only if its constructor threw, so every retriever that was created
                // is released. A failure while releasing is logged and does not change the result.
                if (mmr != null) {
                    try {
                        mmr.release();
                    } catch (Exception ex) {
                        ErrorLogger.log(ex);
                    }
                }
            }

            ja_2.u(track, "Compose");
        }

        return track;
    }
}
