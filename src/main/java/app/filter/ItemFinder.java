/*
 * Returns the first record in the list whose id matches, or null when none does.
 */
package app.filter;

import java.util.List;

import records.DataRecord;

public final class ItemFinder {
    public static DataRecord findById(List list, int i) {
        return (DataRecord) list.stream().filter(new IdFilter(i)).findFirst().orElse(null);
    }
}
