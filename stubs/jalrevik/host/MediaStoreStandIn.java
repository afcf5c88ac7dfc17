package jalrevik.host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stands in for the device's media provider (authority "media") on the Robolectric host, which has
 * none. It does what the device's media scanner and MediaStore do for the audio files of one folder:
 * reads each file's tags (ID3v2/ID3v1; else the folder layout artist/album/file) and duration (WAV
 * and FLAC headers, the ID3 TLEN frame, else the MP3 bit rate), and serves MediaStore's audio tables
 * from an in-memory SQLite database: Audio.Media (also under the name audio_meta), Albums, Artists,
 * Artists.Albums, Genres and Genres.Members, with the columns the app queries. Read only.
 */
public class MediaStoreStandIn extends ContentProvider {
    public static final String AUTHORITY = "media";

    /** The folder served; set before the provider is created. */
    public static File folder;

    private static final int MEDIA = 1, MEDIA_ID = 2, ALBUMS = 3, ALBUM_ID = 4, ARTISTS = 5, ARTIST_ID = 6,
            ARTIST_ALBUMS = 7, GENRES = 8, GENRE_ID = 9, GENRE_MEMBERS = 10;

    private final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
    private SQLiteDatabase db;
    /** The files found, in the order of their ids (1, 2, ...). */
    public final List<Entry> entries = new ArrayList<>();

    /** What the scanner reads from one audio file. */
    public static final class Entry {
        public long id;
        public File file;
        public String title, artist, album, albumArtist, genre, mimeType;
        public int track, year;
        public long durationMs;
    }

    @Override
    public boolean onCreate() {
        for (String volume : new String[]{"external", "external_primary"}) {
            matcher.addURI(AUTHORITY, volume + "/audio/media", MEDIA);
            matcher.addURI(AUTHORITY, volume + "/audio/media/#", MEDIA_ID);
            matcher.addURI(AUTHORITY, volume + "/audio/albums", ALBUMS);
            matcher.addURI(AUTHORITY, volume + "/audio/albums/#", ALBUM_ID);
            matcher.addURI(AUTHORITY, volume + "/audio/artists", ARTISTS);
            matcher.addURI(AUTHORITY, volume + "/audio/artists/#", ARTIST_ID);
            matcher.addURI(AUTHORITY, volume + "/audio/artists/#/albums", ARTIST_ALBUMS);
            matcher.addURI(AUTHORITY, volume + "/audio/genres", GENRES);
            matcher.addURI(AUTHORITY, volume + "/audio/genres/#", GENRE_ID);
            matcher.addURI(AUTHORITY, volume + "/audio/genres/#/members", GENRE_MEMBERS);
        }
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE audio_meta (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, _size INTEGER,"
                + " mime_type TEXT, title TEXT, title_key TEXT, album TEXT, album_key TEXT, album_id INTEGER, artist TEXT,"
                + " artist_key TEXT, artist_id INTEGER, album_artist TEXT, duration INTEGER, year INTEGER, track INTEGER,"
                + " is_music INTEGER, date_added INTEGER, date_modified INTEGER, genre TEXT, genre_id INTEGER)");
        db.execSQL("CREATE TABLE audio_genres_map (_id INTEGER PRIMARY KEY, audio_id INTEGER, genre_id INTEGER)");
        if (folder != null) {
            scan(folder);
        }
        return true;
    }

    /** Reads the audio files under the folder (sorted by path) and fills the tables. */
    public void scan(File root) {
        List<File> files = new ArrayList<>();
        collect(root, files);
        Map<String, Long> albumIds = new LinkedHashMap<>(), artistIds = new LinkedHashMap<>(), genreIds = new LinkedHashMap<>();
        for (File file : files) {
            Entry entry = read(file, root);
            entry.id = entries.size() + 1;
            entries.add(entry);
            Long artistId = idFor(artistIds, entry.artist);
            Long albumId = idFor(albumIds, entry.album + "\u0000" + (entry.albumArtist != null ? entry.albumArtist : entry.artist));
            ContentValues values = new ContentValues();
            values.put("_id", entry.id);
            values.put("_data", file.getAbsolutePath());
            values.put("_display_name", file.getName());
            values.put("_size", file.length());
            values.put("mime_type", entry.mimeType);
            values.put("title", entry.title);
            values.put("title_key", key(entry.title));
            values.put("album", entry.album);
            values.put("album_key", key(entry.album));
            values.put("album_id", albumId);
            values.put("artist", entry.artist);
            values.put("artist_key", key(entry.artist));
            values.put("artist_id", artistId);
            values.put("album_artist", entry.albumArtist);
            values.put("duration", entry.durationMs);
            values.put("year", entry.year);
            values.put("track", entry.track);
            values.put("is_music", 1);
            values.put("date_added", file.lastModified() / 1000);
            values.put("date_modified", file.lastModified() / 1000);
            values.put("genre", entry.genre);
            if (!TextUtils.isEmpty(entry.genre)) {
                Long genreId = idFor(genreIds, entry.genre);
                values.put("genre_id", genreId);
                ContentValues map = new ContentValues();
                map.put("audio_id", entry.id);
                map.put("genre_id", genreId);
                db.insert("audio_genres_map", null, map);
            }
            db.insert("audio_meta", null, values);
        }
        db.execSQL("CREATE TABLE genres (_id INTEGER PRIMARY KEY, name TEXT)");
        for (Map.Entry<String, Long> genre : genreIds.entrySet()) {
            ContentValues values = new ContentValues();
            values.put("_id", genre.getValue());
            values.put("name", genre.getKey());
            db.insert("genres", null, values);
        }
        db.execSQL("CREATE VIEW audio AS SELECT * FROM audio_meta");
        db.execSQL("CREATE VIEW album_info AS SELECT album_id AS _id, album_id, album, album_key,"
                + " IFNULL(MAX(album_artist), MAX(artist)) AS artist, MIN(artist_id) AS artist_id, NULL AS album_art,"
                + " COUNT(*) AS numsongs, COUNT(*) AS number_of_songs, MIN(year) AS minyear, MAX(year) AS maxyear,"
                + " MIN(year) AS first_year, MAX(year) AS last_year FROM audio_meta GROUP BY album_id");
        db.execSQL("CREATE VIEW artist_info AS SELECT artist_id AS _id, artist, artist_key,"
                + " COUNT(DISTINCT album_id) AS number_of_albums, COUNT(*) AS number_of_tracks FROM audio_meta GROUP BY artist_id");
        db.execSQL("CREATE VIEW artist_albums AS SELECT a.album_id AS _id, a.album_id AS album_id, a.album AS album,"
                + " a.album_key AS album_key, a.artist AS artist, a.artist_id AS artist_id, NULL AS album_art,"
                + " COUNT(*) AS numsongs, COUNT(*) AS number_of_songs, MIN(a.year) AS minyear, MAX(a.year) AS maxyear"
                + " FROM audio_meta a GROUP BY a.artist_id, a.album_id");
        db.execSQL("CREATE VIEW genre_members AS SELECT audio_meta.*, audio_genres_map.audio_id AS audio_id,"
                + " audio_genres_map.genre_id AS genre_id_map FROM audio_meta JOIN audio_genres_map"
                + " ON audio_meta._id = audio_genres_map.audio_id");
    }

    private static Long idFor(Map<String, Long> ids, String name) {
        Long id = ids.get(name);
        if (id == null) {
            id = (long) ids.size() + 1;
            ids.put(name, id);
        }
        return id;
    }

    private static String key(String value) {
        return value == null ? null : value.toLowerCase(Locale.ROOT);
    }

    private static void collect(File dir, List<File> out) {
        File[] list = dir.listFiles();
        if (list == null) {
            return;
        }
        Arrays.sort(list);
        for (File file : list) {
            if (file.isDirectory()) {
                collect(file, out);
            } else if (mimeOf(file) != null) {
                out.add(file);
            }
        }
    }

    private static String mimeOf(File file) {
        String name = file.getName().toLowerCase(Locale.ROOT);
        if (name.endsWith(".mp3")) return "audio/mpeg";
        if (name.endsWith(".wav")) return "audio/x-wav";
        if (name.endsWith(".flac")) return "audio/flac";
        if (name.endsWith(".ogg") || name.endsWith(".oga") || name.endsWith(".opus")) return "audio/ogg";
        if (name.endsWith(".m4a") || name.endsWith(".aac")) return "audio/mp4";
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String table;
        String where = null;
        List<String> args = new ArrayList<>();
        switch (matcher.match(uri)) {
            case MEDIA: table = "audio_meta"; break;
            case MEDIA_ID: table = "audio_meta"; where = "_id=?"; args.add(uri.getLastPathSegment()); break;
            case ALBUMS: table = "album_info"; break;
            case ALBUM_ID: table = "album_info"; where = "_id=?"; args.add(uri.getLastPathSegment()); break;
            case ARTISTS: table = "artist_info"; break;
            case ARTIST_ID: table = "artist_info"; where = "_id=?"; args.add(uri.getLastPathSegment()); break;
            case ARTIST_ALBUMS: table = "artist_albums"; where = "artist_id=?"; args.add(uri.getPathSegments().get(3)); break;
            case GENRES: table = "genres"; break;
            case GENRE_ID: table = "genres"; where = "_id=?"; args.add(uri.getLastPathSegment()); break;
            case GENRE_MEMBERS: table = "genre_members"; where = "genre_id_map=?"; args.add(uri.getPathSegments().get(3)); break;
            default: return null;
        }
        if (!TextUtils.isEmpty(selection)) {
            where = where == null ? "(" + selection + ")" : where + " AND (" + selection + ")";
            if (selectionArgs != null) {
                args.addAll(Arrays.asList(selectionArgs));
            }
        }
        String limit = null;
        if (sortOrder != null) {
            int at = sortOrder.toUpperCase(Locale.ROOT).indexOf(" LIMIT ");
            if (at >= 0) {
                limit = sortOrder.substring(at + 7).trim();
                sortOrder = sortOrder.substring(0, at);
            }
            if (sortOrder.trim().isEmpty()) {
                sortOrder = null;
            }
        }
        return db.query(table, projection, where, args.toArray(new String[0]), null, null, sortOrder, limit);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    // ---- the scanner's part: tags and duration ----

    /** Tags and duration of one file; what the tags leave open comes from root/artist/album/file. */
    public static Entry read(File file, File root) {
        Entry entry = new Entry();
        entry.file = file;
        entry.mimeType = mimeOf(file);
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            byte[] head = new byte[(int) Math.min(in.length(), 1 << 20)];
            in.readFully(head);
            int audioStart = readId3v2(head, entry);
            if (in.length() >= 128) {
                byte[] tail = new byte[128];
                in.seek(in.length() - 128);
                in.readFully(tail);
                readId3v1(tail, entry);
            }
            if (entry.durationMs == 0) {
                entry.durationMs = duration(head, audioStart, in.length());
            }
        } catch (Exception e) {
            // an unreadable file keeps what the layout gives
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        if (TextUtils.isEmpty(entry.title)) entry.title = dot > 0 ? name.substring(0, dot) : name;
        File albumDir = file.getAbsoluteFile().getParentFile();
        File artistDir = albumDir != null ? albumDir.getParentFile() : null;
        File base = root != null ? root.getAbsoluteFile() : null;
        boolean inAlbum = base != null && albumDir != null && !albumDir.equals(base) && isUnder(albumDir, base);
        boolean inArtist = inAlbum && artistDir != null && !artistDir.equals(base) && isUnder(artistDir, base);
        if (TextUtils.isEmpty(entry.album)) entry.album = inAlbum ? albumDir.getName() : "<unknown>";
        if (TextUtils.isEmpty(entry.artist)) entry.artist = inArtist ? artistDir.getName() : "<unknown>";
        return entry;
    }

    private static boolean isUnder(File file, File root) {
        String path = file.getAbsolutePath(), base = root.getAbsolutePath();
        return path.equals(base) || path.startsWith(base + File.separator);
    }

    private static int syncsafe(byte[] b, int at) {
        return ((b[at] & 0x7f) << 21) | ((b[at + 1] & 0x7f) << 14) | ((b[at + 2] & 0x7f) << 7) | (b[at + 3] & 0x7f);
    }

    private static int int32(byte[] b, int at) {
        return ((b[at] & 0xff) << 24) | ((b[at + 1] & 0xff) << 16) | ((b[at + 2] & 0xff) << 8) | (b[at + 3] & 0xff);
    }

    /** Reads ID3v2.3/2.4 text frames; returns where the audio starts (0 without a tag). */
    private static int readId3v2(byte[] b, Entry entry) {
        if (b.length < 10 || b[0] != 'I' || b[1] != 'D' || b[2] != '3') return 0;
        int version = b[3];
        int size = syncsafe(b, 6);
        int end = Math.min(b.length, 10 + size);
        int at = 10;
        while (at + 10 <= end && b[at] != 0) {
            String id = new String(b, at, 4, StandardCharsets.ISO_8859_1);
            int frameSize = version >= 4 ? syncsafe(b, at + 4) : int32(b, at + 4);
            int data = at + 10;
            if (frameSize <= 0 || data + frameSize > end) break;
            if (id.charAt(0) == 'T') {
                String text = text(b, data, frameSize);
                switch (id) {
                    case "TIT2": entry.title = text; break;
                    case "TPE1": entry.artist = text; break;
                    case "TALB": entry.album = text; break;
                    case "TPE2": entry.albumArtist = text; break;
                    case "TCON": entry.genre = genre(text); break;
                    case "TRCK": entry.track = number(text); break;
                    case "TYER": case "TDRC": entry.year = number(text); break;
                    case "TLEN": entry.durationMs = number(text); break;
                    default: break;
                }
            }
            at = data + frameSize;
        }
        return 10 + size;
    }

    private static String text(byte[] b, int at, int size) {
        int encoding = b[at];
        byte[] raw = Arrays.copyOfRange(b, at + 1, at + size);
        String s;
        switch (encoding) {
            case 1: s = new String(raw, StandardCharsets.UTF_16); break;
            case 2: s = new String(raw, StandardCharsets.UTF_16BE); break;
            case 3: s = new String(raw, StandardCharsets.UTF_8); break;
            default: s = new String(raw, StandardCharsets.ISO_8859_1); break;
        }
        int zero = s.indexOf('\u0000');
        return (zero >= 0 ? s.substring(0, zero) : s).trim();
    }

    private static int number(String text) {
        StringBuilder digits = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (!Character.isDigit(c)) break;
            digits.append(c);
        }
        try {
            return digits.length() > 0 ? Integer.parseInt(digits.toString()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String genre(String text) {
        // "(17)" or "17" are ID3v1 genre numbers; only the name part is kept when one follows.
        String s = text.replaceAll("^\\(\\d+\\)", "").trim();
        return s.isEmpty() ? text : s;
    }

    private static void readId3v1(byte[] t, Entry entry) {
        if (t[0] != 'T' || t[1] != 'A' || t[2] != 'G') return;
        if (TextUtils.isEmpty(entry.title)) entry.title = field(t, 3, 30);
        if (TextUtils.isEmpty(entry.artist)) entry.artist = field(t, 33, 30);
        if (TextUtils.isEmpty(entry.album)) entry.album = field(t, 63, 30);
        if (entry.year == 0) entry.year = number(field(t, 93, 4));
        if (entry.track == 0 && t[125] == 0 && t[126] != 0) entry.track = t[126] & 0xff;
    }

    private static String field(byte[] t, int at, int length) {
        String s = new String(t, at, length, StandardCharsets.ISO_8859_1);
        int zero = s.indexOf('\u0000');
        s = (zero >= 0 ? s.substring(0, zero) : s).trim();
        return s.isEmpty() ? null : s;
    }

    /** Duration from a WAV or FLAC header, else from the first MP3 frame's bit rate. */
    private static long duration(byte[] b, int start, long fileLength) {
        if (b.length >= 44 && b[0] == 'R' && b[1] == 'I' && b[8] == 'W' && b[9] == 'A') {
            int at = 12;
            long byteRate = 0;
            while (at + 8 <= b.length) {
                String id = new String(b, at, 4, StandardCharsets.ISO_8859_1);
                long size = (b[at + 4] & 0xff) | (b[at + 5] & 0xff) << 8 | (b[at + 6] & 0xff) << 16 | (long) (b[at + 7] & 0xff) << 24;
                if (id.equals("fmt ") && at + 20 <= b.length) {
                    byteRate = (b[at + 16] & 0xff) | (b[at + 17] & 0xff) << 8 | (b[at + 18] & 0xff) << 16 | (long) (b[at + 19] & 0xff) << 24;
                } else if (id.equals("data")) {
                    return byteRate > 0 ? size * 1000 / byteRate : 0;
                }
                at += 8 + (int) size + (int) (size & 1);
            }
            return 0;
        }
        if (b.length >= 42 && b[0] == 'f' && b[1] == 'L' && b[2] == 'a' && b[3] == 'C') {
            int at = 8; // STREAMINFO block data
            long rate = ((b[at + 10] & 0xffL) << 12) | ((b[at + 11] & 0xffL) << 4) | ((b[at + 12] & 0xf0L) >> 4);
            long samples = ((b[at + 13] & 0x0fL) << 32) | ((b[at + 14] & 0xffL) << 24) | ((b[at + 15] & 0xffL) << 16)
                    | ((b[at + 16] & 0xffL) << 8) | (b[at + 17] & 0xffL);
            return rate > 0 ? samples * 1000 / rate : 0;
        }
        int[] kbps = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 0};
        for (int at = start; at + 4 <= b.length; at++) {
            if ((b[at] & 0xff) == 0xff && (b[at + 1] & 0xe0) == 0xe0) {
                int rate = kbps[(b[at + 2] & 0xf0) >> 4];
                if (rate > 0 && (b[at + 1] & 0x18) == 0x18 && (b[at + 1] & 0x06) == 0x02) {
                    return (fileLength - at) * 8 / rate;
                }
            }
        }
        return 0;
    }
}
