package music;

import model.Folder;

import java.util.Comparator;

/**
 * Orders Folders by the natural order of their names. A null name on the first argument throws.
 */
public final class SortKeyComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        Folder track = (Folder) first;
        Folder track2 = (Folder) second;
        return track.name.compareTo(track2.name);
    }
}
