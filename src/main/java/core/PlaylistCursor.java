package core;

import java.util.ArrayList;

/**
 * The selected item indices of a SelectableList and the current place among them; previous and
 * next step through them in a loop.
 */
public final class PlaylistCursor {
    public final ArrayList<Integer> ids = new ArrayList<>();
    public int position;

    /** Selects every index of a list of count items and starts at the first. */
    public void selectAll(int count) {
        ids.clear();
        for (int i = 0; i < count; i++) {
            ids.add(i);
        }
        position = 0;
    }

    public int previousIndex() {
        position = (position - 1 + ids.size()) % ids.size();
        return ids.get(position);
    }

    public int nextIndex() {
        position = (position + 1) % ids.size();
        return ids.get(position);
    }

    public void dispose() {
        ids.clear();
    }
}
