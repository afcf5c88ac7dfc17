/*
 * Asks each OverlayRenderer for a badge at the given width and height. Any result other than
 * HighlightTarget.None goes into the shared AtomicReference, so across a traversal the last such
 * result wins.
 */
package app.overlay2;

import app.model.HighlightTarget;

import app.overlay.OverlayRenderer;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

public final class ResultCollector implements Consumer {

    public final int width;
    public final int height;
    public final AtomicReference result;

    public ResultCollector(
            int width,
            int height,
            AtomicReference result) {
        this.width = width;
        this.height = height;
        this.result = result;
    }

    @Override public final void accept(Object obj) {
        var item = (OverlayRenderer)obj;
        var created = item.createBadge(width, height);
        if (created != HighlightTarget.None) {
            result.set(created);
        }
    }
}
