/*
 * Accessibility action that moves a side sheet to a fixed state: it settles the sheet view now or
 * after a pending layout pass, or only records the state when no view is held.
 */
package sidesheet;

import android.view.View;
import android.view.ViewParent;

import androidx.activity.StringAppender;

import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.ref.Reference;

import coreview.ViewCompat;

import accessibility.AccessibilityAction;

public final class SideSheetStateAction implements AccessibilityAction {

    public final SideSheetBehavior sideSheet;
    public final int state;

    public SideSheetStateAction(SideSheetBehavior sideSheet, int state) {
        this.sideSheet = sideSheet;
        this.state = state;
    }

    @Override
    public final boolean perform(View view) {
        int state = this.state;
        // States 1 and 2 are the dragging and settling states, which only the behavior itself may
        // enter; requesting either throws.
        if (state == 1 || state == 2) {
            throw new IllegalArgumentException(StringAppender.append(new StringBuilder("STATE_"), state == 1 ? "DRAGGING" : "SETTLING", " should not be set externally."));
        }
        Reference weakReference = this.sideSheet.viewRef;
        if (weakReference != null && weakReference.get() != null) {
            View sheetView = (View) this.sideSheet.viewRef.get();
            SettleRunnable settleRunnable = new SettleRunnable(this.sideSheet, state);
            ViewParent parent = sheetView.getParent();
            // While a layout pass is pending, settle after it has run
            boolean layingOut = parent != null && parent.isLayoutRequested() && ViewCompat.Api19Impl.isAttachedToWindow(sheetView);
            if (layingOut) {
                sheetView.post(settleRunnable);
            } else {
                settleRunnable.run();
            }
        } else {
            // With no view held there is nothing to animate, so only the state is stored.
            this.sideSheet.setStateInternal(state);
        }
        // Reports the action as handled whenever it does not throw.
        return true;
    }
}
