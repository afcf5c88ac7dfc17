package playback;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;

import model.Track;
import session.AppSession;

/**
 * The play queue over the session's tracks (items always reads AppSession.tracks) with the shuffle
 * order that shuffle play walks through.
 */
public final class PlaybackQueue {

    public final AbstractList<Track> items = new AbstractList<Track>() {
        @Override
        public Track get(int index) {
            return AppSession.tracks.get(index);
        }

        @Override
        public int size() {
            return AppSession.tracks != null ? AppSession.tracks.size() : 0;
        }
    };

    public final ShuffleOrder shuffleOrder = new ShuffleOrder();

    /**
     * A random order of the item indexes and the place reached in it. The order is drawn anew
     * whenever the number of items has changed.
     */
    public final class ShuffleOrder {
        public final ArrayList<Integer> order = new ArrayList<Integer>();
        /** The place reached in order; -1 before the first index of a new order. */
        public int position = -1;

        public void update() {
            int size = items.size();
            if (order.size() != size) {
                order.clear();
                for (int i = 0; i < size; i++) {
                    order.add(i);
                }
                Collections.shuffle(order);
                position = -1;
            }
        }

        /** The index after the current place, wrapping to the start; -1 with no items. */
        public int next() {
            update();
            if (order.isEmpty()) {
                return -1;
            }
            position = (position + 1) % order.size();
            return order.get(position);
        }

        /** The index before the current place, wrapping to the end; -1 with no items. */
        public int previous() {
            update();
            if (order.isEmpty()) {
                return -1;
            }
            position = (Math.max(position, 0) - 1 + order.size()) % order.size();
            return order.get(position);
        }
    }
}
