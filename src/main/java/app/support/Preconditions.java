package app.support;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.storage.DatabaseHelper;

/**
 * Row lookups on the saved equalizer presets (table user_eq_presets).
 */
public final class Preconditions {
    /** The id of the preset with this name; -1 when there is none. */
    public static int findIdByName(SQLiteDatabase database, String name) {
        int id = -1;
        Cursor cursor = database.query("user_eq_presets", new String[]{"_id"}, "_name=?",
                new String[]{String.valueOf(name)}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                id = cursor.getInt(0);
            }
            cursor.close();
        }
        return id;
    }

    /** Deletes the preset with this id. */
    public static void deleteById(DatabaseHelper helper, int id) {
        SQLiteDatabase database = helper.getWritableDatabase();
        try {
            database.delete("user_eq_presets", "_id=?", new String[]{String.valueOf(id)});
        } finally {
            database.close();
        }
    }
}
