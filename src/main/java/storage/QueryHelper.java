package storage;

/**
 * Query helpers; Mapper turns a query's result (a Cursor) into a value.
 */
public final class QueryHelper {

    private QueryHelper() {
    }

    public interface Mapper {
        /** Maps the result, e.g. a Cursor, to the value read from it (null when there is none). */
        Object apply(Object value);
    }
}
