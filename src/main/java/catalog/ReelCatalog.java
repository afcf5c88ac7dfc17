package catalog;

import app.theme.SelectableList;

import recorder.LayoutOptions;

/**
 * The reels of the catalogue (ja_2.p()) with the selection the player steps through.
 */
public final class ReelCatalog {
    public static SelectableList<Object> selection;

    private ReelCatalog() {
    }

    /** The reel with the id; the first reel when no reel has it, null when there are none. */
    public static LayoutOptions getReel(int id) {
        if (selection == null || selection.items == null || selection.items.isEmpty()) {
            return null;
        }
        for (Object item : selection.items) {
            if (item instanceof LayoutOptions && ((LayoutOptions) item).id == id) {
                return (LayoutOptions) item;
            }
        }
        return (LayoutOptions) selection.items.get(0);
    }
}
