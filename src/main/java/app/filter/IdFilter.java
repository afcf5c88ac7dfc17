/*
 * Matches DataRecord objects whose id equals the id given at construction; any other object type
 * throws ClassCastException.
 */
package app.filter;

import java.util.function.Predicate;

import records.DataRecord;

public final class IdFilter implements Predicate {

    public final int id;

    public IdFilter(int i) {
        this.id = i;
    }

    @Override
    public final boolean test(Object obj) {
        if (((DataRecord) obj).id == this.id) {
            return true;
        }
        return false;
    }
}
