/*
 * Pairs an immutable value with a mutable timestamp that callers set.
 */
package app.library;

public final class Holder<T> {
    public final T value;
    public long timestamp;

    public Holder(T value) {
        this.value = value;
    }
}
