package music;

import model.Folder;

import java.util.Comparator;

/**
 * Orders Folders by the natural order of sortKey. A null sortKey on the first argument throws.
 */
public final class SortKeyComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        Folder track = (Folder) first;
        Folder track2 = (Folder) second;
        return track.sortKey.compareTo(track2.sortKey);
    }
}
