/*
 * Passes each Item to d0_2.e with the layout's current scale and a zero left and top, and adds the
 * result to the owner's items list.
 */
package app.overlay2;

import android.content.Context;

import androidx.lifecycle.d0_2;

import items.Item;

import java.util.function.Consumer;

public final class ItemCollector implements Consumer {

    public final PageOverlay owner;
    public final Context context;
    public final PageLayout layout;

    public ItemCollector(
            PageOverlay owner,
            Context context,
            PageLayout layout) {
        this.owner = owner;
        this.context = context;
        this.layout = layout;
    }

    @Override public final void accept(Object obj) {
        var item = (Item) obj;
        // Offsets stay zero here, unlike ScaledItemCollector, which places items at the content
        // bounds' left and top.
        owner.items.add(d0_2.e(item, context, layout.scale, /*left*/0, /*top*/0));
    }
}
