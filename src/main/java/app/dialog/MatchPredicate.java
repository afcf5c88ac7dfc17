/*
 * Packs two filter tests behind one Predicate and picks one by kind. Kind 0 keeps an OtherApp
 * whose package name does not contain the String operand; TryOtherAppsDialog uses it to drop
 * matching apps. Any other kind compares a TimeRange start with the id of the Album2 held in the
 * Holder operand. The and, negate and or overrides hand every kind to the interface defaults.
 */
package app.dialog;

import java.util.function.Predicate;

import app.library.Holder;
import model.Album2;
import app.playback3.TimeRange;
import app.promo.OtherApp;

public final class MatchPredicate implements Predicate {
    /**
     * The operand is cast in test, so its type must match kind: a String for kind 0, a Holder
     * wrapping an Album2 for any other value.
     */
    public final Object operand;
    public final int kind;

    public MatchPredicate(int kind, Object operand) {
        this.kind = kind;
        this.operand = operand;
    }

    @Override
    public final Predicate and(Predicate pred) {
        switch(kind) {
            case 0:
                return Predicate.super.and(pred);
            default:
                return Predicate.super.and(pred);
        }
    }

    @Override
    public final Predicate negate() {
        switch(kind) {
            case 0:
                return Predicate.super.negate();
            default:
                return Predicate.super.negate();
        }
    }

    @Override
    public final Predicate or(Predicate pred) {
        switch(kind) {
            case 0:
                return Predicate.super.or(pred);
            default:
                return Predicate.super.or(pred);
        }
    }

    @Override
    public final boolean test(Object object) {
        Object any = operand;
        switch(kind) {
            case 0:
                // For example, operand "abc" and package "x.abc.y" give contains true, so the test
                // returns false and the app is filtered out.
                return !((OtherApp)object).packageName.contains((String)any);
            default:
                return ((TimeRange)object).start == ((Album2)((Holder)any).value).id;
        }
    }
}
