/*
 * Computes the sheet offset as parent width minus child width minus inner margin, clamped at zero:
 * 1080 − 400 − 16 gives 664, and a wider child gives 0.
 */
package sidesheet;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetOffsetCallback extends SideSheetDelegate {

    public final SideSheetBehavior<? extends View> sideSheet;

    public SideSheetOffsetCallback(SideSheetBehavior<? extends View> sideSheet) {
        this.sideSheet = sideSheet;
    }

    public final int computeOffset() {
        return Math.max(0, sideSheet.parentWidth - sideSheet.childWidth - sideSheet.innerMargin);
    }
}
