/*
 * Matches Item objects whose key is the same ItemKey reference given at construction. Each method
 * switches on kind, but every branch behaves the same. So and, negate and or simply use
 * Predicate's default combinators.
 */
package app.filter;

import java.util.function.Predicate;

import items.Item;
import items.ItemKey;

public final class ItemFilter implements Predicate {

    public final int kind;
    public final ItemKey key;

    public ItemFilter(ItemKey itemKey, int i) {
        this.kind = i;
        this.key = itemKey;
    }

    @Override
    public final Predicate and(Predicate predicate) {
        switch (this.kind) {
            case 0:
                return Predicate.super.and(predicate);
            default:
                return Predicate.super.and(predicate);
        }
    }

    @Override
    public final Predicate negate() {
        switch (this.kind) {
            case 0:
                return Predicate.super.negate();
            default:
                return Predicate.super.negate();
        }
    }

    @Override
    public final Predicate or(Predicate predicate) {
        switch (this.kind) {
            case 0:
                return Predicate.super.or(predicate);
            default:
                return Predicate.super.or(predicate);
        }
    }

    @Override
    public final boolean test(Object obj) {
        // Keys are compared with ==, so an equal but distinct ItemKey instance does not match. A
        // non-Item argument throws ClassCastException.
        switch (this.kind) {
            case 0:
                if (((Item) obj).key == this.key) {
                    return true;
                }
                return false;
            default:
                if (((Item) obj).key == this.key) {
                    return true;
                }
                return false;
        }
    }
}
