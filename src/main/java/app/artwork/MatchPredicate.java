/*
 * Two-mode predicate chosen by the mode field. Mode 0 holds a path String as target and tests
 * whether it ends with each tested suffix, so "a/cover.jpg" with ".jpg" is true but "COVER.JPG"
 * with ".jpg" is false. Any other mode holds a Group and tests whether a DisposableItem's group is
 * that same instance. The and, negate and or overrides return the interface defaults in every
 * mode.
 */
package app.artwork;

import skin.Group;
import app.render.DisposableItem;

import java.util.function.Predicate;

public final class MatchPredicate implements Predicate {
    public final int mode;
    public final Object target;

    public MatchPredicate(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Predicate and(Predicate predicate) {
        switch (this.mode) {
            case 0:
                return Predicate.super.and(predicate);
            default:
                return Predicate.super.and(predicate);
        }
    }

    @Override
    public final Predicate negate() {
        switch (this.mode) {
            case 0:
                return Predicate.super.negate();
            default:
                return Predicate.super.negate();
        }
    }

    @Override
    public final Predicate or(Predicate predicate) {
        switch (this.mode) {
            case 0:
                return Predicate.super.or(predicate);
            default:
                return Predicate.super.or(predicate);
        }
    }

    @Override
    public final boolean test(Object obj) {
        switch (this.mode) {
            case 0:
                return ((String) this.target).endsWith((String) obj);
            default:
                return ((DisposableItem) obj).group == ((Group) this.target);
        }
    }
}
