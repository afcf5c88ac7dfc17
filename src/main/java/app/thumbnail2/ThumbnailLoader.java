/*
 * Finds an artwork bitmap for a media item by trying sources in a fixed order. The order is a
 * size-tiered in-memory cache, album art paths from the ArtPathStore, pendingItems and MediaStore
 * album queries, artwork embedded in an audio file, and finally an image file in the item's
 * folder. loadBitmap is the entry point: it calls decodeBitmap and, for some tracks, retries with
 * a duplicate track. Each stage that succeeds stamps the item with an ArtworkSource through
 * setCurrentSong, and a full miss stamps Absent, which makes later loadBitmap calls return null at
 * once. contextRef and artPathStore must be set before use, and the three caches are shared static
 * state keyed by getPosition.
 */
package app.thumbnail2;

import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Size;

import androidx.activity.f_2;

import common.Preconditions;

import com.google.android.gms.internal.ads.h_2;
import com.google.android.gms.internal.ads.j2_2;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import model.Album2;
import catalog.AlbumArtRecord;
import model.Artist;
import model.Folder;
import model.Genre;
import model.Track;

import app.media.model.ArtworkSource;
import app.media.model.ContentScope;

import player.api.Metrics;
import player.api.PlaybackController;

import app.music.query.MediaUtils;
import app.music.query.MusicRepository;

import app.playlist3.MediaItemList;

import app.thumbnail.EmbeddedArtworkLoader;

import app.artwork.ArtworkFileFilter;
import app.artwork.ArtworkNamePredicate;
import app.artwork.ArtworkUtils;

import jalrevik.util.AppUtils;

import jalrevik.reel.tape.recorder.R;

import imaging.PaintFactory;

import logging.ErrorLogger;

import app.storage.UriResolver;

import caching.BitmapCache;

import resolvers.ArtworkResolver;

import artstore.ArtPathStore;

import app.helpers.TrackResolver;

import ui.theme.AppHelpers;

/**
 * All state is static, so every caller shares the three caches and the path store.
 */
public final class ThumbnailLoader {
    /**
     * Held weakly so this static field does not keep the Context alive; loadBitmap returns null
     * once the context is gone, and decodeBitmap's cache-scaling step reads it directly for the
     * icon size.
     */
    public static WeakReference<Context> contextRef;

    /**
     * Tier for type 1 requests; on a miss it can be filled by scaling down the type 2 entry with
     * the same key.
     */
    public static final BitmapCache<Long> smallBitmapCache = new BitmapCache<>(40);
    /**
     * Tier for type 2 requests; on a miss it can be filled by scaling down the type 3 entry with
     * the same key.
     */
    public static final BitmapCache<Long> mediumBitmapCache = new BitmapCache<>(30);
    /**
     * Tier for type 3 requests; nothing larger feeds it, so its misses go through the full source
     * chain.
     */
    public static final BitmapCache<Long> largeBitmapCache = new BitmapCache<>(2);

    /**
     * Must be assigned before decodeBitmap runs past the cache step. Its paths map keeps artwork
     * paths found by earlier lookups, written under album ids and read by item position. Its own
     * contextRef supplies the context for the MediaStore queries.
     */
    public static ArtPathStore artPathStore;

    /**
     * Returns artwork for item at the given size tier, or null when there is no context, no item,
     * or the item was already marked Absent by an earlier failed decode. When the direct decode
     * fails for a Track whose originType is 1, a duplicate found by TrackResolver is tried, if
     * TrackResolver is available.
     */
    public static Bitmap loadBitmap(PlaybackController item, Size size, int type) {
        final Context context = (Context) Preconditions.unwrap(contextRef);
        if (context == null || item == null || item.getCurrentSong() == ArtworkSource.Absent) {
            return null;
        }

        Bitmap bitmap = decodeBitmap(context, item, size, type);
        if (bitmap == null) {
            Track resolved = null;
            if ((item instanceof Track) && ((Track) item).originType == 1) {
                TrackResolver trackResolver = h_2.m(TrackResolver.class);
                resolved = trackResolver != null ? trackResolver.findDuplicate((Track) item) : null;
            }
            if (resolved != null) {
                bitmap = decodeBitmap(context, resolved, size, type);
                if (bitmap != null) {
                    // The failed decode of item stamped it Absent; copying the duplicate's mark
                    // replaces that, so the next call does not skip the item.
                    item.setCurrentSong((ArtworkSource) resolved.getCurrentSong());
                }
            }
        }
        return bitmap;
    }

    /**
     * Tries each artwork source in turn and returns the first bitmap found, or null. type picks
     * the cache tier and preset size: 1, 2 and 3 map to the small, medium and large caches, any
     * other nonzero value works without a cache and keeps the requested width, and 0 throws. Every
     * stage that succeeds stamps item with its ArtworkSource, and a final miss stamps Absent. A
     * new bitmap is put into the tier cache under item.getPosition() unless that key already holds
     * one.
     */
    public static Bitmap decodeBitmap(Context context, PlaybackController item, Size size, int type) {
        // Zero is rejected before any lookup, so callers must pass a tier or another nonzero type.
        if (type == 0) {
            throw new NullPointerException();
        }
        Bitmap result = null;

        BitmapCache<Long> cache = null;
        switch (type) {
            case 1:
                cache = smallBitmapCache;
                break;
            case 2:
                cache = mediumBitmapCache;
                break;
            case 3:
                cache = largeBitmapCache;
                break;
        }
        int width = size.getWidth();

        // A position of -1 means the item has no cache key, so both the cache read here and the
        // cache write at the end are skipped.
        if (cache != null && item.getPosition() != -1) {
            result = cache.get(item.getPosition());

            if (result == null) {
                // scale down a bitmap already held by the next larger cache
                Bitmap cached = null;
                if (cache == smallBitmapCache) {
                    cached = mediumBitmapCache.get(item.getPosition());
                } else if (cache == mediumBitmapCache) {
                    cached = largeBitmapCache.get(item.getPosition());
                }
                if (cached != null) {
                    // a zero width falls back to the grid icon size
                    if (width == 0) {
                        width = (int) contextRef.get().getResources().getDimension(R.dimen.grid_item_icon_size);
                    }
                    // The scaled copy is square, width by width, and is stored in the requested
                    // tier so the next call hits it directly; for example, a medium entry scaled
                    // for a requested width of 125 gives a 125 by 125 bitmap in the small cache.
                    result = Bitmap.createScaledBitmap(cached, width, width, true);
                    cache.put(item.getPosition(), result);
                }
            }
        }

        // MediaStore stage: find an album art path for the item, then decode it at the requested
        // size.
        if (result == null) {
            ArtPathStore store = artPathStore;
            int artWidth = size.getWidth();
            int artHeight = size.getHeight();
            // This stage uses the store's own context rather than the one passed in; without it
            // the whole stage is skipped.
            Context storeContext = (Context) Preconditions.unwrap(store.contextRef);
            if (storeContext != null && item != null) {
                Map<Long, String> artPaths = store.paths;
                String artPath;
                // Items without a position never hit the path map; the empty string sends them
                // straight to the searches below.
                if (item.getPosition() != -1L) {
                    artPath = artPaths.get(item.getPosition());
                } else {
                    artPath = "";
                }
                // Before querying MediaStore, the in-memory pendingItems albums are searched. A
                // Track matches by album title, an Artist by artist name, and an Album2 uses its
                // own art. Only albums with non-empty albumArt qualify, and the first match wins.
                if (TextUtils.isEmpty(artPath)) {
                    ArrayList albums = AppHelpers.pendingItems;
                    Album2 album = null;
                    if (item instanceof Track) {
                        Track track = (Track) item;
                        if (albums != null && track.album != null) {
                            for (Object entry : albums) {
                                Album2 candidate = (Album2) entry;
                                if (candidate.title != null && candidate.title.equals(track.album)
                                        && !TextUtils.isEmpty(candidate.albumArt)) {
                                    album = candidate;
                                    break;
                                }
                            }
                        }
                    } else if (item instanceof Album2) {
                        if (!TextUtils.isEmpty(((Album2) item).albumArt)) {
                            album = (Album2) item;
                        }
                    } else if (item instanceof Artist) {
                        Artist artist = (Artist) item;
                        if (albums != null && artist.name != null) {
                            for (Object entry : albums) {
                                Album2 candidate = (Album2) entry;
                                if (candidate.artist != null && candidate.artist.equals(artist.name)
                                        && !TextUtils.isEmpty(candidate.albumArt)) {
                                    album = candidate;
                                    break;
                                }
                            }
                        }
                    }
                    if (album != null) {
                        artPath = album.albumArt;
                        long albumId = album.id;
                        // Paths are saved only under a real id with non-blank text, so a later
                        // call whose position equals that id finds the path without searching.
                        if (albumId != -1L && artPath != null && !artPath.trim().isEmpty()) {
                            artPaths.put(albumId, artPath);
                        }
                        // item.seek receives the matched album's id; the same happens after a
                        // MediaStore record is found below.
                        item.seek(album.id);
                    }
                }
                // If there is still no path, MediaStore's album table is asked. Each item kind
                // builds its own query, and only the first row is read.
                if (TextUtils.isEmpty(artPath)) {
                    ContentResolver contentResolver = storeContext.getContentResolver();
                    AlbumArtRecord record = null;
                    if (contentResolver != null) {
                        if (item instanceof Track) {
                            Track track = (Track) item;
                            // Albums are matched by exact album name and sorted by album key, so
                            // among several albums with the same name the first by key is taken.
                            final var cursor = contentResolver.query(
                                    MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
                                    new String[]{MediaStore.Audio.Albums._ID, MediaStore.Audio.Albums.ALBUM_ART, MediaStore.Audio.Albums.ALBUM},
                                    "album=?",
                                    new String[]{String.valueOf(track.album)},
                                    MediaStore.Audio.Albums.ALBUM_KEY);
                            if (cursor != null) {
                                if (cursor.moveToFirst()) {
                                    record = new AlbumArtRecord();
                                    record.id = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Albums._ID));
                                    record.path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Albums.ALBUM_ART));
                                }
                                cursor.close();
                            }
                        } else if (item instanceof Album2) {
                            Album2 album = (Album2) item;
                            // An Album2 item already carries its id and art path, so it needs no
                            // query; an empty albumArt leaves artPath empty and this stage fails.
                            record = new AlbumArtRecord(album.id, album.albumArt);
                        } else if (item instanceof Artist) {
                            Artist artist = (Artist) item;
                            // Only albums with non-empty album_art are requested, and the sort
                            // order string also carries the limit suffix from MediaUtils.
                            final var cursor = contentResolver.query(
                                    MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
                                    new String[]{MediaStore.Audio.Albums._ID, MediaStore.Audio.Albums.ALBUM_ART, MediaStore.Audio.Albums.ALBUM},
                                    "artist=? AND album_art != \"\" ",
                                    new String[]{String.valueOf(artist.name)},
                                    MediaStore.Audio.Albums.ALBUM_KEY + MediaUtils.limitSuffix(" LIMIT 1"));
                            if (cursor != null) {
                                if (cursor.moveToFirst()) {
                                    record = new AlbumArtRecord();
                                    record.id = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Albums._ID));
                                    record.path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Albums.ALBUM_ART));
                                }
                                cursor.close();
                            }
                            if (record == null) {
                                // fall back to the first album of this artist that has art
                                MusicRepository repository = h_2.m(MusicRepository.class);
                                if (repository != null) {
                                    // The scope query can return mixed Metrics entries; only
                                    // Album2 entries with non-empty art are taken.
                                    AbstractCollection collection = repository.getSongsInScope(ContentScope.ContentByArtist, artist.id);
                                    if (collection != null) {
                                        for (Metrics entry : (AbstractCollection<Metrics>) collection) {
                                            if (entry instanceof Album2) {
                                                Album2 album = (Album2) entry;
                                                if (!TextUtils.isEmpty(album.albumArt)) {
                                                    record = new AlbumArtRecord();
                                                    record.id = album.id;
                                                    record.path = album.albumArt;
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } else if (item instanceof Folder) {
                            Folder folder = (Folder) item;
                            // Looks for an album whose tracks sit under folder.path, matching
                            // _data with a LIKE pattern that wraps the path in percent signs on
                            // both sides.
                            Uri uri = MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI;
                            String[] projection = {MediaStore.Audio.Albums._ID, MediaStore.Audio.Albums.ALBUM_ART};
                            String selection;
                            String[] selectionArgs;
                            String sortOrder;
                            // On API 30 and above, album ids are gathered with a separate query on
                            // the media table and bound one parameter per album. Older versions
                            // use a subquery instead.
                            if (Build.VERSION.SDK_INT >= 30) {
                                selectionArgs = new String[1];
                                ArrayList<Long> albumIds = new ArrayList<>();
                                final var idCursor = contentResolver.query(
                                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                                        new String[]{MediaStore.Audio.Media.ALBUM_ID},
                                        "_data LIKE ? AND is_music != 0 AND album_id IS NOT NULL",
                                        new String[]{f_2.b(new StringBuilder("%"), folder.path, "%")},
                                        null);
                                if (idCursor != null) {
                                    if (idCursor.moveToFirst()) {
                                        int columnIndex = idCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);
                                        do {
                                            albumIds.add(idCursor.getLong(columnIndex));
                                        } while (idCursor.moveToNext());
                                    }
                                    idCursor.close();
                                }
                                // Duplicate album ids are dropped before binding, so an album with
                                // many tracks in the folder adds one placeholder; for example, ids
                                // 7, 7 and 9 give the selection _id IN (?,?).
                                selectionArgs = albumIds.stream().distinct().map(String::valueOf).toArray(String[]::new);
                                selection = "_id IN (" + String.join(",", java.util.Collections.nCopies(selectionArgs.length, "?")) + ") AND album_art IS NOT NULL";
                                sortOrder = MediaStore.Audio.Albums.ALBUM_KEY;
                            } else {
                                selectionArgs = new String[]{f_2.b(new StringBuilder("%"), folder.path, "%")};
                                // On the older path, the row limit rides in the sort order string.
                                sortOrder = String.format("%s limit 1", MediaStore.Audio.Albums.ALBUM_KEY);
                                // If the plain _id form fails the AppUtils.queryExists test, the same
                                // condition qualified with album_info is used. The two strings
                                // differ only in that prefix.
                                selection = !AppUtils.queryExists(contentResolver, uri, projection,
                                        "_id IN (SELECT album_id FROM audio WHERE _data LIKE ? AND is_music != 0 AND album_id IS NOT NULL) AND album_art IS NOT NULL ",
                                        selectionArgs, sortOrder)
                                        ? "album_info._id IN (SELECT album_id FROM audio WHERE _data LIKE ? AND is_music != 0 AND album_id IS NOT NULL) AND album_art IS NOT NULL "
                                        : "_id IN (SELECT album_id FROM audio WHERE _data LIKE ? AND is_music != 0 AND album_id IS NOT NULL) AND album_art IS NOT NULL ";
                            }
                            final var cursor = contentResolver.query(uri, projection, selection, selectionArgs, sortOrder);
                            if (cursor != null) {
                                if (cursor.moveToFirst()) {
                                    record = new AlbumArtRecord();
                                    record.id = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Albums._ID));
                                    record.path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Albums.ALBUM_ART));
                                }
                                cursor.close();
                            }
                        } else if (item instanceof Genre) {
                            Genre genre = (Genre) item;
                            Uri uri = MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI;
                            String[] projection = {MediaStore.Audio.Albums._ID, MediaStore.Audio.Albums.ALBUM_ART};
                            String selection;
                            String[] selectionArgs;
                            // On API 30 and above, the genre's album ids come from
                            // MediaUtils.queryIdsByColumn and are bound one placeholder each.
                            // Older versions join audio_meta with audio_genres_map in a subquery
                            // and choose between the plain and the album_info-qualified form, as
                            // in the folder case.
                            if (Build.VERSION.SDK_INT >= 30) {
                                selectionArgs = MediaUtils.queryIdsByColumn(contentResolver, genre.id, MediaStore.Audio.Media.ALBUM_ID).stream().map(String::valueOf).toArray(String[]::new);
                                selection = "_id IN (" + String.join(",", java.util.Collections.nCopies(selectionArgs.length, "?")) + ")";
                            } else {
                                selectionArgs = new String[]{String.valueOf(genre.id)};
                                selection = !AppUtils.queryExists(contentResolver, uri, projection,
                                        "_id IN (SELECT (audio_meta.album_id) album_id FROM audio_meta, audio_genres_map WHERE audio_genres_map.audio_id=audio_meta._id AND audio_genres_map.genre_id=?) AND album_art IS NOT NULL ",
                                        selectionArgs, null)
                                        ? "album_info._id IN (SELECT (audio_meta.album_id) album_id FROM audio_meta, audio_genres_map WHERE audio_genres_map.audio_id=audio_meta._id AND audio_genres_map.genre_id=?) AND album_art IS NOT NULL "
                                        : "_id IN (SELECT (audio_meta.album_id) album_id FROM audio_meta, audio_genres_map WHERE audio_genres_map.audio_id=audio_meta._id AND audio_genres_map.genre_id=?) AND album_art IS NOT NULL ";
                            }
                            final var cursor = contentResolver.query(uri, projection, selection, selectionArgs, null);
                            if (cursor != null) {
                                if (cursor.moveToFirst()) {
                                    record = new AlbumArtRecord();
                                    record.id = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Albums._ID));
                                    record.path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Albums.ALBUM_ART));
                                }
                                cursor.close();
                            }
                        }
                    }
                    // A record found by any branch is saved and passed to seek in the same way as
                    // a pendingItems album.
                    if (record != null) {
                        artPath = record.path;
                        long recordId = record.id;
                        if (recordId != -1L && artPath != null && !artPath.trim().isEmpty()) {
                            artPaths.put(recordId, artPath);
                        }
                        item.seek(record.id);
                    }
                }
                if (!TextUtils.isEmpty(artPath)) {
                    // A zero in either dimension replaces both with the square grid icon size.
                    if (artWidth == 0 || artHeight == 0) {
                        artWidth = (int) storeContext.getResources().getDimension(R.dimen.grid_item_icon_size);
                        artHeight = artWidth;
                    }
                    // decodeScaled receives the target size, and createScaledBitmap then forces
                    // the exact dimensions. createScaledBitmap can hand back its input unchanged,
                    // so the intermediate bitmap is recycled only when a new one was made.
                    final Bitmap decoded = PaintFactory.decodeScaled(artWidth, artHeight, artPath);
                    if (decoded != null) {
                        result = Bitmap.createScaledBitmap(decoded, artWidth, artHeight, true);
                        if (decoded != result) {
                            decoded.recycle();
                        }
                    }
                }
            }
            // The mark is set only on success; a failure here leaves the previous mark until a
            // later stage, or the final Absent, overwrites it.
            if (result != null) {
                item.setCurrentSong(ArtworkSource.MediaStore);
            }
        }
        // Embedded artwork stage: data is built from in-memory state first and from
        // MusicRepository if that fails. Its field h is later read as the source item and its
        // field i as the track whose file is read.
        if (result == null) {
            j2_2 data = null;
            if (item != null) {
                boolean isTrack = item instanceof Track;
                if (isTrack) {
                    ArrayList albums = AppHelpers.pendingItems;
                    Track track = (Track) item;
                    // A Track with a known album id is used directly. Otherwise its album id is
                    // filled in from a pendingItems album with the same title, and that change
                    // stays on the track for later calls.
                    if (track.albumId != -1L) {
                        data = new j2_2(track, 11, track);
                    } else if (albums != null && track.album != null) {
                        for (Object entry : albums) {
                            Album2 album = (Album2) entry;
                            if (album.title != null && album.title.equals(track.album)) {
                                track.albumId = album.id;
                                data = new j2_2(track, 11, track);
                                break;
                            }
                        }
                    }
                } else if (item instanceof Album2) {
                    // An Album2 looks itself up in AppHelpers.cacheStore; a miss leaves data null
                    // for the repository fallback.
                    data = Preconditions.lookup(AppHelpers.cacheStore, (Album2) item);
                } else if (item instanceof Artist) {
                    ArrayList albums = AppHelpers.pendingItems;
                    Artist artist = (Artist) item;
                    if (albums != null) {
                        // The first album by this artist that has a cacheStore entry supplies the
                        // track, and the artist's albumId is set to that album's id.
                        for (Album2 album : (ArrayList<Album2>) albums) {
                            if (album.artist != null && album.artist.equals(artist.name)) {
                                j2_2 albumData = Preconditions.lookup(AppHelpers.cacheStore, album);
                                if (albumData != null) {
                                    artist.albumId = album.id;
                                    data = new j2_2(artist, 11, (Track) albumData.i);
                                    break;
                                }
                            }
                        }
                    }
                }
                // Repository fallback: a Track takes its album id from the MediaStore album with
                // its album name. The other kinds pass a repository query, called with a last
                // argument of 1, to ArtworkResolver.
                if (data == null) {
                    MusicRepository repository = h_2.m(MusicRepository.class);
                    if (repository != null) {
                        if (isTrack) {
                            ContentResolver contentResolver = context.getContentResolver();
                            if (contentResolver != null) {
                                final var cursor = contentResolver.query(
                                        MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
                                        new String[]{MediaStore.Audio.Albums._ID, MediaStore.Audio.Albums.ALBUM_ART, MediaStore.Audio.Albums.ALBUM},
                                        "album=?",
                                        new String[]{String.valueOf(((Track) item).album)},
                                        MediaStore.Audio.Albums.ALBUM_KEY);
                                if (cursor != null) {
                                    if (cursor.moveToFirst()) {
                                        ((Track) item).albumId = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Albums._ID));
                                        data = new j2_2((Track) item, 11, (Track) item);
                                    }
                                    cursor.close();
                                }
                            }
                        } else if (item instanceof Album2) {
                            data = ArtworkResolver.resolve(repository.getArtistsLimited(ContentScope.ContentByAlbum, ((Album2) item).id, 1), (Album2) item);
                        } else if (item instanceof Artist) {
                            data = ArtworkResolver.resolve(repository.getArtistsLimited(ContentScope.ContentByArtist, ((Artist) item).id, 1), (Artist) item);
                        } else if (item instanceof Folder) {
                            data = ArtworkResolver.resolve(repository.searchSongsWithLimit(((Folder) item).path, 1), (Folder) item);
                        } else if (item instanceof Genre) {
                            data = ArtworkResolver.resolve(repository.getArtistsLimited(ContentScope.ContentByGenre, ((Genre) item).id, 1), (Genre) item);
                        }
                    }
                }
            }

            if (data != null) {
                PlaybackController source = (PlaybackController) data.h;
                // The source must have a position other than -1 to be used.
                if (source != null && source.getPosition() != -1) {
                    Track track = (Track) data.i;
                    int resultWidth = size.getWidth();
                    int presetWidth;
                    switch (type) {
                        case 1:
                            presetWidth = 125;
                            break;
                        case 2:
                            presetWidth = 250;
                            break;
                        case 3:
                            presetWidth = 325;
                            break;
                        default:
                            presetWidth = resultWidth;
                            break;
                    }
                    // For type 2 the preset is 250, so any width above 200 and below 312.5 becomes
                    // 250: 220 turns into 250, while 190 stays 190. A width of 0 is never snapped,
                    // and for other types the preset equals the request, so nothing changes.
                    double requested = resultWidth;
                    double preset = presetWidth;
                    // snap to the preset width when the requested width is close to it
                    final boolean isNearPreset = requested > 0.8 * preset && requested < preset * 1.25;
                    if (isNearPreset)
                        resultWidth = presetWidth;
                    if (track != null) {
                        try {
                            // The track's URI is resolved to a path for the loader; any exception
                            // is logged and treated as no artwork, so the image-file stage still
                            // runs.
                            result = EmbeddedArtworkLoader.loadEmbeddedArtwork(resultWidth, context, UriResolver.resolvePath(context, track.getUri(), false));
                        } catch (Exception e) {
                            ErrorLogger.log(e);
                            result = null;
                        }
                    }
                }
            }
            if (result != null) {
                item.setCurrentSong(ArtworkSource.EmbeddedResource);
            }
        }

        // Image file stage: find a folder for the item and decode a cover image from it. A Track
        // uses its own artwork folder; Album2, Artist and Genre use the folder of the first Track
        // in the repository's list for their scope; a Folder uses its own path.
        if (result == null) {
            List<String> strings = ArtworkUtils.coverNames;
            String artworkFolder = null;
            if (item instanceof Track) {
                artworkFolder = ArtworkUtils.getArtworkFolder(context, (Track) item);
            } else if (item instanceof Album2) {
                final MusicRepository musicRepository = h_2.m(MusicRepository.class);
                if (musicRepository != null) {
                    final MediaItemList list = musicRepository.getArtists(ContentScope.ContentByAlbum, ((Album2) item).getDuration());
                    if (list.size() > 0 && list.get(0) instanceof Track) {
                        artworkFolder = ArtworkUtils.getArtworkFolder(context, (Track) list.get(0));
                    }
                }
            } else if (item instanceof Artist) {
                final MusicRepository musicRepository = h_2.m(MusicRepository.class);
                if (musicRepository != null) {
                    final MediaItemList list = musicRepository.getArtists(ContentScope.ContentByArtist, ((Artist) item).getDuration());
                    if (list.size() > 0 && list.get(0) instanceof Track) {
                        artworkFolder = ArtworkUtils.getArtworkFolder(context, (Track) list.get(0));
                    }
                }
            } else if (item instanceof Folder) {
                artworkFolder = ((Folder) item).path;
            } else if (item instanceof Genre) {
                final MusicRepository musicRepository = h_2.m(MusicRepository.class);
                if (musicRepository != null) {
                    final MediaItemList list = musicRepository.getArtists(ContentScope.ContentByGenre, ((Genre) item).getDuration());
                    if (list.size() > 0 && list.get(0) instanceof Track) {
                        artworkFolder = ArtworkUtils.getArtworkFolder(context, (Track) list.get(0));
                    }
                }
            }
            if (!TextUtils.isEmpty(artworkFolder)) {
                File fileName;
                // If listFiles returns null, as it does for a missing or unreadable folder,
                // Arrays.stream throws inside the try and the catch leaves no file. Otherwise a
                // file accepted by ArtworkNamePredicate is preferred, and the first filtered file
                // is the fallback.
                File[] filesList = new File(artworkFolder).listFiles(new ArtworkFileFilter());
                try {
                    final var stream = Arrays.stream(filesList);
                    fileName = (File) stream
                            .filter(new ArtworkNamePredicate())
                            .findFirst()
                            .orElse(null);
                    if (fileName == null) {
                        if (filesList.length > 0) {
                            fileName = filesList[0];
                        } else {
                            fileName = null;
                        }
                    }
                } catch (Exception e) {
                    ErrorLogger.log(e);
                    fileName = null;
                }
                if (fileName != null) {
                    // The decode size is the tier preset (125, 250 or 325) for types 1 to 3 and
                    // the requested width otherwise; the result is always square.
                    int artSize = size.getWidth();
                    switch (type) {
                        case 1:
                            artSize = 125;
                            break;
                        case 2:
                            artSize = 250;
                            break;
                        case 3:
                            artSize = 325;
                            break;
                    }
                    final long requiredMemory;
                    // The memory class is read from ActivityManager once and kept in
                    // AppUtils.defaultIndex, where -1 means not yet read.
                    if (AppUtils.defaultIndex == -1) {
                        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                        AppUtils.defaultIndex = activityManager.getMemoryClass();
                    }
                    int memoryClass = AppUtils.defaultIndex;
                    // The threshold is compared with the image file's length in bytes and grows
                    // with the memory class. For example, a 192 MB class gives 75_000, so an 80 KB
                    // file goes through decodeScaled, while a 60 KB file is decoded whole.
                    if (memoryClass >= 256)
                        requiredMemory = 100_000;
                    else if (memoryClass >= 192)
                        requiredMemory = 75_000;
                    else if (memoryClass >= 128)
                        requiredMemory = 50_000;
                    else
                        requiredMemory = 33_333;
                    final Bitmap decoded;
                    if (fileName.length() > requiredMemory)
                        decoded = PaintFactory.decodeScaled(artSize, artSize, fileName.getPath());
                    else
                        decoded = BitmapFactory.decodeFile(fileName.getPath());
                    if (decoded != null) {
                        // As in the MediaStore stage, the result is forced to the exact square
                        // size, and the intermediate is recycled only when a new bitmap was made.
                        result = Bitmap.createScaledBitmap(decoded, artSize, artSize, true);
                        if (decoded != null && result != decoded) {
                            decoded.recycle();
                        }
                    }
                }
            }
            if (result != null) {
                item.setCurrentSong(ArtworkSource.NearestImageFile);
            }
        }

        // The cache write is skipped when the key already has an entry, so an existing bitmap in
        // the tier is never replaced.
        if (result != null) {
            if (cache != null) {
                Long key = item.getPosition();
                if (cache.entries.get(key) == null) {
                    cache.put(key, result);
                }
            }
        } else {
            // Absent makes later loadBitmap calls for this item return null without trying any
            // source again.
            item.setCurrentSong(ArtworkSource.Absent);
        }

        return result;
    }
}
