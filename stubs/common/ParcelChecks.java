// Stands in for a GMS internal (Preconditions.checkNotNull under a shrunk name): check throws on null.
package common;

public final class ParcelChecks {

    private ParcelChecks() {
    }

    public static <T> T check(T value) {
        if (value == null) {
            throw new NullPointerException("null reference");
        }
        return value;
    }
}
