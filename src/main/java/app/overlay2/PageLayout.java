/*
 * Computes the page size in pixels, the scale from document units to pixels, and where the
 * document's first background item sits in the viewport. It stores them in scale, pageBounds and
 * contentBounds for later readers. layout must have run before ScaledItemCollector reads
 * contentBounds, since that field starts null.
 */
package app.overlay2;

import android.content.Context;

import app.model.TapeDataSource;
import app.filter.ItemFilter;
import app.filter.ItemFinder;
import items.Item;
import skin.Group;
import app.layout.LayoutBox;

import recorder.LayoutOptions;

public final class PageLayout {

    public final Context context;
    public final TapeDataSource document;

    public LayoutBox pageBounds;
    public LayoutBox contentBounds;

    public double scale = 1.0;

    public PageLayout(Context context, TapeDataSource document) {
        this.context = context;
        this.document = document;
    }

    public final void layout(int viewportW, int viewportH, int pageAlignment, LayoutOptions options) {
        // With no document the call returns at once, so pageBounds and contentBounds keep their
        // earlier values, which are null before the first full run.
        if (document == null) return;

        int pageW = 0;
        int pageH = 0;

        var contentAreaItem = (LayoutBox) ItemFinder.findById(document.getSelectedItems(), 1);

        // If no item has id 1, pageW and pageH stay 0 and scale keeps its previous value.
        if (contentAreaItem != null) {
            // The width is fitted first. With a 1080x1920 viewport and a content right of 2160 and
            // bottom of 3000, scale is 0.5 and pageH is 1500, which fits, so pageW becomes 1080.
            scale = viewportW / (double) contentAreaItem.right;
            pageH = (int) Math.round(scale * contentAreaItem.bottom);

            // A page that is too tall is refitted to the height. The same content in a 1080x1200
            // viewport gives scale 0.4, pageW 864 and pageH 1200.
            if (pageH > viewportH) {
                scale = viewportH / (double)contentAreaItem.bottom;
                pageW = (int) Math.round((double)contentAreaItem.right * scale);
                pageH = viewportH;
            } else {
                pageW = viewportW;
            }
        }

        var pageItem = (Item) document
                .getPoints()
                .stream()
                .filter(new ItemFilter(Group.Background, 0))
                .findFirst()
                .orElse(null);

        var offsetX = 0;
        var offsetY = 0;
        var contentRight = 0;
        var contentTop = 0;

        if (pageItem != null) {
            contentRight = (int) Math.round((double) pageItem.right * scale);
            contentTop = (int) Math.round((double) pageItem.bottom * scale);

            // Centres the scaled background item inside the page; the offset is negative when the
            // item is larger than the page.
            var x = (pageW - contentRight) / 2;
            var y = (pageH - contentTop) / 2;

            if (pageW < viewportW) {
                x += ((viewportW - pageW) / 2);
            }
            if (pageH < viewportH) {
                // A short page is placed by alignment: 2 centres it, 3 aligns it to the bottom,
                // and any other value leaves it at the top.
                if (pageAlignment == 2) {
                    y += ((viewportH - pageH) / 2);
                } else if (pageAlignment == 3) {
                    y += (viewportH - pageH);
                }
            }

            // in mode 3, shift down when the crop item starts above the reference height
            var cropItem = (LayoutBox) ItemFinder.findById(document.getSelectedItems(), 3);

            if (options.reelType == 3) {
                if (cropItem != null) {
                    // With cropItem.top 1000 and scale 0.5, the offset is -333; halved and scaled,
                    // that adds about 83 pixels to y.
                    if (cropItem.top - 1333 < 0) {
                        y = (int) (Math.abs((cropItem.top - 1333) * scale / 2.0) + y);
                    }
                }
            }

            offsetX = x;
            offsetY = y;
        }

        // Both boxes are rebuilt on every full call; without a background item contentBounds gets
        // zero offsets and a zero size.
        pageBounds = new LayoutBox(1, 0, 0, pageW, pageH);

        contentBounds = new LayoutBox(2, offsetX, offsetY, contentRight, contentTop);
    }
}
