package app.state;

/** A saved list scroll place: first visible row, its top offset, and the key of the list shown. */
public final class ScrollPosition {
    public final int position;
    public final int offset;
    public final long key;

    public ScrollPosition(int position, int offset, long key) {
        this.position = position;
        this.offset = offset;
        this.key = key;
    }
}
