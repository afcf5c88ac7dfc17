// Stands in for com.google.android.material.bottomsheet.BottomSheetDialog under its shrunk name
// b_2: k is the sheet's behaviour (null until f() creates it), f() is getBehavior.
package com.google.android.material.bottomsheet;

import android.content.Context;
import android.widget.FrameLayout;

public class b_2 extends BottomSheetDialog {

    /** The behaviour as the shrunk code reads it: I is whether the sheet can be hidden. */
    public static final class Behavior {
        public final BottomSheetBehavior<FrameLayout> behavior;
        public final boolean I;

        public Behavior(BottomSheetBehavior<FrameLayout> behavior) {
            this.behavior = behavior;
            this.I = behavior.isHideable();
        }
    }

    public Behavior k;

    public b_2(Context context, int theme) {
        super(context, theme);
    }

    /** getBehavior: creates k from the dialog's behaviour. */
    public Behavior f() {
        k = new Behavior(getBehavior());
        return k;
    }
}
