// Stands in for androidx.sqlite.db.SupportSQLiteOpenHelper under its shrunk name: Factory.create
// builds a helper from a Configuration (context, database name, callback, whether to use the
// no-backup directory, whether data may be lost on recovery). Only what its callers use.
package database;

import android.content.Context;

public interface OpenHelper {

    interface Factory {
        OpenHelper create(Configuration configuration);
    }

    /** Told when the database is created or upgraded (the stand-in only carries it). */
    abstract class Callback {
        public final int version;

        public Callback(int version) {
            this.version = version;
        }
    }

    final class Configuration {
        public final Context context;
        public final String name;
        public final Callback callback;
        public final boolean useNoBackupDirectory;
        public final boolean allowDataLossOnRecovery;

        public Configuration(Context context, String name, Callback callback, boolean useNoBackupDirectory,
                boolean allowDataLossOnRecovery) {
            this.context = context;
            this.name = name;
            this.callback = callback;
            this.useNoBackupDirectory = useNoBackupDirectory;
            this.allowDataLossOnRecovery = allowDataLossOnRecovery;
        }
    }
}
