/*
 * Tests whether a File's name contains any of ArtworkUtils.coverNames as a case-sensitive
 * substring, so "artist.png" matches "art".
 */
package app.artwork;

import java.io.File;
import java.util.function.Predicate;

public final class ArtworkNamePredicate implements Predicate {
    @Override
    public final boolean test(Object obj) {
        File file = (File) obj;
        return ArtworkUtils.coverNames.stream().anyMatch(new FileNameContainsPredicate(file));
    }
}
