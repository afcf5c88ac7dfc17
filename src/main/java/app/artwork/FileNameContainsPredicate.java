/*
 * Predicate bound to one File that is true when the file's name contains the tested String;
 * because the type is raw, a non-String element throws ClassCastException.
 */
package app.artwork;

import java.io.File;
import java.util.function.Predicate;

public final class FileNameContainsPredicate implements Predicate {
    public final File file;

    public FileNameContainsPredicate(File file) {
        this.file = file;
    }

    @Override
    public final boolean test(Object obj) {
        return this.file.getName().contains((String) obj);
    }
}
