package reels;

import app.media.model.SeekDirection;
import app.settings2.DisplaySettings;
import recorders.RecorderRegistry;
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
        if (RecorderRegistry.recorderSelection == null || RecorderRegistry.recorderSelection.items == null) {
            return current;
        }
        int count = RecorderRegistry.recorderSelection.items.size();
        for (int i = 0; i < count; i++) {
            Object next = direction == SeekDirection.Backward
                    ? RecorderRegistry.recorderSelection.getPrevious() : RecorderRegistry.recorderSelection.getNext();
            if (next instanceof LayoutOptions && ((LayoutOptions) next).reelType <= reelType) {
                return ((LayoutOptions) next).clone();
            }
        }
        return current;
    }
}
