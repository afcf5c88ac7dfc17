/*
 * Pairs a list of items with a PlaylistCursor that chooses which index is previous or next;
 * lookups return null while the list is missing or empty.
 */
package app.theme;

import player.api.Disposable;

import core.PlaylistCursor;

import java.util.ArrayList;

public final class SelectableList<T> implements Disposable {
    public PlaylistCursor selector;
    public ArrayList<T> items;

    public SelectableList() {
        selector = new PlaylistCursor();
    }

    public T getPrevious() {
        return items != null && items.size() > 0 ? items.get(selector.previousIndex()) : null;
    }

    public T getNext() {
        return items != null && items.size() > 0 ? items.get(selector.nextIndex()) : null;
    }

    /**
     * Scans the cursor's ids in order and moves the position to the first match; if no id matches,
     * the position is left unchanged.
     */
    public void selectById(int id) {
        PlaylistCursor cursor = selector;
        for (int i = 0; i < cursor.ids.size(); i++) {
            if (cursor.ids.get(i).intValue() == id) {
                cursor.position = i;
                break;
            }
        }
    }

    @Override
    public void dispose() {
        selector.dispose();
        selector = null;
        // After dispose, getPrevious and getNext return null because items is null.
        items = null;
    }
}
