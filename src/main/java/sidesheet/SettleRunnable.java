/*
 * Task that asks a SideSheetBehavior to settle its sheet into a given state, reading the sheet
 * view from the behavior's reference at run time and doing nothing when that view is gone.
 */
package sidesheet;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SettleRunnable implements Runnable {

    public final int state;
    public final SideSheetBehavior sideSheet;

    public SettleRunnable(SideSheetBehavior sideSheet, int state) {
        this.sideSheet = sideSheet;
        this.state = state;
    }

    @Override
    public final void run() {
        SideSheetBehavior sideSheet = this.sideSheet;
        View view = (View) sideSheet.viewRef.get();
        if (view != null) {
            sideSheet.startSettling(this.state, view, false);
        }
    }
}
