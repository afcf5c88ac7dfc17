package common;

import java.lang.ref.Reference;

/**
 * Reads a weak or soft reference that may itself be null.
 */
public final class Preconditions {

    private Preconditions() {
    }

    public static <T> T unwrap(Reference<T> reference) {
        return reference != null ? reference.get() : null;
    }

    public static <T> T deref(Reference<T> reference) {
        return unwrap(reference);
    }
}
