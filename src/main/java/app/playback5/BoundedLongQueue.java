package app.playback5;

import java.util.LinkedList;

// Keeps at most eight entries by dropping the oldest after each insert: offer adds at the tail, so
// it trims from the head.
public final class BoundedLongQueue extends LinkedList<Long> {

    private static final int maxSize = 8;

    @Override
    public final boolean offer(final Long element) {
        final boolean result = super.offer(element);

        int size = size();

        if (size > maxSize) {

            size--;

            while (size >= maxSize) {
                remove(0);
                size--;
            }
        }

        return result;
    }

    /**
     * push adds at the head, so trimming drops the oldest entries; nine entries become eight by
     * removing index 8.
     */
    @Override
    public final void push(final Long element) {
        super.push(element);

        int size = size();

        if (size > maxSize) {

            size--;

            while (size >= maxSize) {
                remove(size);
                size--;
            }
        }
    }

}
