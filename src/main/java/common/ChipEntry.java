package common;

/**
 * A chip of a chip group and the value it stands for.
 */
public final class ChipEntry<K, V> {
    public final K speed;
    public final V view;

    public ChipEntry(K speed, V view) {
        this.speed = speed;
        this.view = view;
    }
}
