package catalog;

import app.theme.SelectableList;

import recorder.LayoutOptions;
import recorders.RecorderRegistry;

/**
 * Looks reels up in the catalogue that AppUtils.initialize loads into RecorderRegistry.
 */
public final class ReelCatalog {
    private ReelCatalog() {
    }

    /** The reel with the id; the first reel when no reel has it, null when there are none. */
    public static LayoutOptions getReel(int id) {
        SelectableList<Object> selection = RecorderRegistry.recorderSelection;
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
