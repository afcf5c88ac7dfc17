/*
 * Passes a scene item only when it is non-null and its group is the very key object given.
 */
package items;

import java.util.function.Predicate;

import app.render.DisposableItem;

/**
 * Keeps the scene items of one part (kind 0).
 */
public final class GroupPredicate implements Predicate<DisposableItem> {
    public final ItemKey group;
    public final int kind;

    public GroupPredicate(ItemKey group, int kind) {
        this.group = group;
        this.kind = kind;
    }

    @Override
    public boolean test(DisposableItem item) {
        // Compares by identity, so an equal but distinct key object does not match.
        return item != null && item.group == group;
    }
}
