/*
 * Passes each Item to d0_2.e with the layout's scale and the content bounds' left and top, and
 * adds the result to the owner's pageItems list.
 */
package app.overlay2;

import android.content.Context;

import androidx.lifecycle.d0_2;

import items.Item;

import java.util.function.Consumer;

public final class ScaledItemCollector implements Consumer {

    public final PageOverlay owner;
    public final Context context;
    public final PageLayout layout;

    public ScaledItemCollector(
            PageOverlay owner,
            Context context,
            PageLayout layout) {
        this.owner = owner;
        this.context = context;
        this.layout = layout;
    }

    @Override public final void accept(Object obj) {
        var item = (Item) obj;
        // contentBounds is null until PageLayout.layout has completed.
        owner.pageItems.add(d0_2.e(item, context, layout.scale, layout.contentBounds.left, layout.contentBounds.top));
    }
}
