package reels;

import app.media.model.SeekDirection;
import app.settings2.DisplaySettings;
import catalog.ReelCatalog;
import recorder.LayoutOptions;

/**
 * Picks the reel a recorder shows: the current one while it fits the recorder's reel type and the
 * reels are not randomized, otherwise the next reel of the catalogue's selection, in the seek
 * direction, that fits.
 */
public final class ReelMatcher {
    private ReelMatcher() {
    }

    public static LayoutOptions match(LayoutOptions current, int reelType, SeekDirection direction) {
        if (current != null && current.reelType <= reelType && !DisplaySettings.isRandomizeReels()) {
            return current;
        }
        if (ReelCatalog.selection == null || ReelCatalog.selection.items == null) {
            return current;
        }
        int count = ReelCatalog.selection.items.size();
        for (int i = 0; i < count; i++) {
            Object next = direction == SeekDirection.Backward
                    ? ReelCatalog.selection.getPrevious() : ReelCatalog.selection.getNext();
            if (next instanceof LayoutOptions && ((LayoutOptions) next).reelType <= reelType) {
                return ((LayoutOptions) next).clone();
            }
        }
        return current;
    }
}
