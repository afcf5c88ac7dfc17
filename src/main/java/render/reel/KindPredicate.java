/*
 * Filters objects by a mode fixed at construction. Mode 0 treats each object as a ReelMarker and
 * accepts kind 3, and any other mode treats it as a QuickActionItem and accepts those that close
 * on click.
 */
package render.reel;

import app.model.ReelMarker;
import app.quickaction.QuickActionItem;

import java.util.function.Predicate;

public final class KindPredicate implements Predicate {

    public final int kind;

    public KindPredicate(int kind){
        this.kind = kind;
    }

    @Override
    public final boolean test(Object object){
        switch(this.kind){
            case 0:
                return ((ReelMarker)object).kind == 3;
            default:
                return ((QuickActionItem)object).closeOnClick;
        }
    }

}
