package app.parcel;

import java.util.Objects;

/**
 * Comparison helper for parcelled values.
 */
public final class Selectable {
    private Selectable() {
    }

    /** True when both are null or a equals b. */
    public static boolean equal(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
