/*
 * Builds and owns the overlay items of one page. On construction, every point of the tape document
 * becomes a page item offset by the layout's content bounds, and every item of the overlay source
 * becomes an item with no offset, both at the layout's scale. dispose releases both lists and
 * empties them.
 */
package app.overlay2;

import android.content.Context;

import app.data.OverlaySource;
import app.model.TapeDataSource;


import app.render.DisposableItem;

import java.util.ArrayList;

import logging.ErrorLogger;

public final class PageOverlay implements OverlayGroup {

    public final TapeDataSource document;

    public final ArrayList<DisposableItem> pageItems = new ArrayList<>();
    public final ArrayList<DisposableItem> items = new ArrayList<>();

    public PageOverlay(
            Context context,
            PageLayout layout,
            TapeDataSource documentA,
            OverlaySource documentB) {

        this.document = documentA;

        // layout.layout must already have run, because ScaledItemCollector reads contentBounds
        // here.
        documentA.getPoints().forEach(new ScaledItemCollector(this, context, layout));
        documentB.items.forEach(new ItemCollector(this, context, layout));
    }

    @Override public final void dispose() {
        try {
            pageItems.forEach(DisposableItem::dispose);
            items.forEach(DisposableItem::dispose);
            pageItems.clear();
            items.clear();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
