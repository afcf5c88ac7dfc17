/*
 * Static lookups from small integer codes to strings, plus a cursor mapper. getSystemPropertyName
 * maps codes 1 to 28 onto standard Java system property keys. getRequirementName maps 1 to 3 onto
 * requirement labels. Both reach throw null, which raises NullPointerException, for any other
 * code. apply reads the next row of a Cursor and yields its first column as a Long.
 */
package app.core;

import android.database.Cursor;

import storage.QueryHelper;
import events.EventHub;

public final class SystemInfo implements EventHub.Listener, QueryHelper.Mapper {
    /**
     * Codes are tested in order. For example, 20 returns os.name and 28 returns user.dir, while 0
     * or 29 fall through to throw null.
     */
    public static String getSystemPropertyName(int input) {
        if (input == 1) {
            return "java.version";
        }
        if (input == 2) {
            return "java.vendor";
        }
        if (input == 3) {
            return "java.vendor.url";
        }
        if (input == 4) {
            return "java.home";
        }
        if (input == 5) {
            return "java.vm.specification.version";
        }
        if (input == 6) {
            return "java.vm.specification.vendor";
        }
        if (input == 7) {
            return "java.vm.specification.name";
        }
        if (input == 8) {
            return "java.vm.version";
        }
        if (input == 9) {
            return "java.vm.vendor";
        }
        if (input == 10) {
            return "java.vm.name";
        }
        if (input == 11) {
            return "java.specification.version";
        }
        if (input == 12) {
            return "java.specification.vendor";
        }
        if (input == 13) {
            return "java.specification.name";
        }
        if (input == 14) {
            return "java.class.version";
        }
        if (input == 15) {
            return "java.class.path";
        }
        if (input == 16) {
            return "java.library.path";
        }
        if (input == 17) {
            return "java.io.tmpdir";
        }
        if (input == 18) {
            return "java.compiler";
        }
        if (input == 19) {
            return "java.ext.dirs";
        }
        if (input == 20) {
            return "os.name";
        }
        if (input == 21) {
            return "os.arch";
        }
        if (input == 22) {
            return "os.version";
        }
        if (input == 23) {
            return "file.separator";
        }
        if (input == 24) {
            return "path.separator";
        }
        if (input == 25) {
            return "line.separator";
        }
        if (input == 26) {
            return "user.name";
        }
        if (input == 27) {
            return "user.home";
        }
        if (input == 28) {
            return "user.dir";
        }
        throw null;
    }

    public static void requireValid(Object checked, int a, int b, int c) {
        throw null;
    }

    /**
     * For example, 2 returns NOT_REQUIRED, and 0 or 4 throw.
     */
    public static String getRequirementName(int input) {
        if (input == 1) {
            return "UNKNOWN";
        }
        if (input == 2) {
            return "NOT_REQUIRED";
        }
        if (input == 3) {
            return "REQUIRED";
        }
        throw null;
    }

    @Override
    public Object apply(Object value) {
        long mimeId;
        Cursor data = (Cursor) value;
        final boolean exists = data.moveToNext();
        if (!exists) {
            return null;
        }
        mimeId = data.getLong(0);
        return mimeId;
    }
}
