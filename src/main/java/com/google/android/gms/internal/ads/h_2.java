package com.google.android.gms.internal.ads;

import java.util.ArrayList;

import androidx.lifecycle.AppUtils;

/**
 * The app's service registry (filled by jalrevik.util.AppUtils.initialize) and the small helpers
 * that the shrinker merged into this class.
 */
public final class h_2 {
    /** The registered services, in registration order. */
    public static ArrayList<Object> p;

    /** The NAB adapter list loaded at start (AppUtils.initialize) and its selection. */
    public static ArrayList q;
    public static app.theme.SelectableList<Object> r;

    /** Registers a service. */
    public static void c(Object service) {
        if (p == null) {
            p = new ArrayList();
        }
        p.add(service);
    }

    /** The first registered service of the type, else the live screen of it; null if none. */
    public static <T> T m(Class<T> cls) {
        T service = service(cls);
        return service != null ? service : cls.cast(AppUtils.getInstanceOf(cls));
    }

    public static <T> T service(Class<T> cls) {
        if (p != null) {
            for (Object service : p) {
                if (cls.isInstance(service)) {
                    return cls.cast(service);
                }
            }
        }
        return null;
    }

    /** The display's orientation from its size: 1 portrait, 2 landscape. */
    public static int t(android.view.Display display) {
        android.graphics.Point size = new android.graphics.Point();
        display.getSize(size);
        return size.x <= size.y ? 1 : 2;
    }

    /** The display's aspect ratio, long side over short side. */
    public static double u(android.view.Display display) {
        android.graphics.Point size = new android.graphics.Point();
        display.getSize(size);
        return (double) Math.max(size.x, size.y) / Math.max(1, Math.min(size.x, size.y));
    }

    /** The styleable of GestureDetectionFrameLayout: ignored view 1, ignored view 2, target view. */
    public static final int[] s = jalrevik.reel.tape.recorder.R.styleable.GestureDetectionFrameLayout;

    /** The context's orientation: 1 portrait, 2 landscape. */
    public static int s(android.content.Context context) {
        return context.getResources().getConfiguration().orientation
                == android.content.res.Configuration.ORIENTATION_LANDSCAPE ? 2 : 1;
    }

    /** The activity behind a context, unwrapping context wrappers; null if there is none. */
    public static android.app.Activity n(android.content.Context context) {
        while (context instanceof android.content.ContextWrapper) {
            if (context instanceof android.app.Activity) {
                return (android.app.Activity) context;
            }
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * The NAB adapter to show: the current one, or, when there is none or the adapters are
     * randomized, the next one of the selection in the seek direction.
     */
    public static recorder.NabAdapterInfo B(recorder.NabAdapterInfo current, app.media.model.SeekDirection direction) {
        if ((current != null && !app.settings2.DisplaySettings.isRandomizeNabAdapters()) || r == null) {
            return current;
        }
        Object next = direction == app.media.model.SeekDirection.Backward ? r.getPrevious() : r.getNext();
        return next != null ? (recorder.NabAdapterInfo) next : current;
    }
    /** Creates the database "ccplayer" at its current version: the first tables, then every upgrade step. */
    public static void j(android.database.sqlite.SQLiteDatabase db) {
        db.execSQL("CREATE TABLE playlist (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, _music_id INTEGER, _title TEXT,"
                + " _album TEXT, _artist TEXT, _duration INTEGER, _year INTEGER);");
        db.execSQL("CREATE TABLE user_playlists (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, _name TEXT, _track_count INTEGER);");
        db.execSQL("CREATE TABLE user_playlist (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, _music_id INTEGER, _list_id INTEGER,"
                + " _title TEXT, _album TEXT, _artist TEXT, _duration INTEGER, _year INTEGER);");
        jalrevik.util.AppUtils.onUpgrade(db, 1, 6);
    }

    /** The id of the saved playlist with this name; -1 when there is none. */
    public static int w(android.database.sqlite.SQLiteDatabase db, String name) {
        int id = -1;
        android.database.Cursor cursor = db.query("user_playlists", new String[]{"_id"}, "_name=?",
                new String[]{String.valueOf(name)}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                id = cursor.getInt(0);
            }
            cursor.close();
        }
        return id;
    }

    /** Deletes the saved playlist with this id and its tracks. */
    public static void k(app.storage.DatabaseHelper helper, int id) {
        android.database.sqlite.SQLiteDatabase db = helper.getWritableDatabase();
        try {
            db.beginTransaction();
            try {
                String[] args = new String[]{String.valueOf(id)};
                db.delete("user_playlist", "_list_id=?", args);
                db.delete("user_playlists", "_id=?", args);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } finally {
            db.close();
        }
    }

    /** Opens one audio file handed to the app: it joins the playlist and plays, as in PlaylistImporter.importFiles. */
    public static void z(android.content.Context context, app.files.ResolvedFile file) {
        java.util.ArrayList<android.net.Uri> uris = new java.util.ArrayList<>();
        uris.add(file.uri);
        app.playlist2.PlaylistImporter.importFiles(context, uris);
    }

    /** The track for an audio file handed to the app (library entry, else read from its tags); null if none. */
    public static model.Track v(android.content.Context context, app.files.ResolvedFile file) {
        resolve.Resolver resolver = m(resolve.Resolver.class);
        return resolver != null ? resolver.resolveTrack(context, new requests.TrackRequest(file.uri, file.path)) : null;
    }

    /** Makes the track the service's current one and plays it. */
    public static void y(model.Track track) {
        app.player.ServiceCommander commander = m(app.player.ServiceCommander.class);
        if (commander != null) {
            commander.selectTrack(track);
            commander.sendAction("PLAY");
        }
    }

    /** The child view with the id (findViewById); null when there is none. */
    public static <T extends android.view.View> T l(android.view.View view, int id) {
        return view.findViewById(id);
    }

    /** dp to whole pixels for the context's display density. */
    public static int q(android.content.Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** The number of tile columns for the activity's width: one per 160 dp, at least 2. */
    public static int o(android.app.Activity activity, int kind) {
        android.util.DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int columns = (int) (metrics.widthPixels / metrics.density / 160f);
        return Math.max(2, columns);
    }
}
