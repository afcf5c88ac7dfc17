/*
 * Animates a FavoritesBottomSheet while it is dragged. The collapsed and expanded headers
 * cross-fade and swap visibility at the halfway offset, and the dialog dim follows the offset. The
 * first full expansion is saved in ImpressionPrefs. State changes are ignored.
 */
package app.library;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import databinding.FavoritesSheetBinding;
import logging.ErrorLogger;
import settings.ImpressionPrefs;

public final class SheetSlideListener extends BottomSheetBehavior.BottomSheetCallback {
    public final FavoritesBottomSheet fragment;

    public SheetSlideListener(FavoritesBottomSheet favoritesBottomSheetFragment) {
        this.fragment = favoritesBottomSheetFragment;
    }

    @Override
    public final void onSlide(View view, float f) {
        FavoritesBottomSheet.DismissListeners dismissListeners = FavoritesBottomSheet.dismissListeners;
        FavoritesBottomSheet bottomSheet = this.fragment;
        // Only offsets above zero change the headers and dim. Zero and negative offsets go
        // straight to the preference check.
        if (f > 0.0f) {
            try {
                FavoritesSheetBinding binding = bottomSheet.binding;
                View collapsed = binding.collapsedHeader;
                View expanded = binding.expandedHeader;
                // The collapsed header fades twice as fast: f = 0.25 gives 0.5, and f = 0.5 gives
                // 0.
                collapsed.setAlpha(1.0f - (2.0f * f));
                // The expanded header fades in quadratically: f = 0.5 gives 0.25, and f = 1 gives
                // 1.
                expanded.setAlpha(f * f);
                double d = (double) f;
                // At exactly 0.5 neither branch runs, so visibilities stay as they were. The
                // checks avoid redundant setVisibility calls.
                if (d > 0.5d) {
                    if (collapsed.getVisibility() != 4) {
                        collapsed.setVisibility(4);
                    }
                    if (expanded.getVisibility() != 0) {
                        expanded.setVisibility(0);
                    }
                } else if (d < 0.5d) {
                    if (collapsed.getVisibility() != 0) {
                        collapsed.setVisibility(0);
                    }
                    if (expanded.getVisibility() != 4) {
                        expanded.setVisibility(4);
                    }
                }
                Dialog dialog = bottomSheet.k0;
                if (dialog != null) {
                    // Dim is f - 0.15 clamped to 0..1: f = 0.1 gives 0, f = 0.65 gives 0.5, and f
                    // = 1 gives 0.85.
                    dialog.getWindow().setDimAmount(Math.min(Math.max(f - 0.15f, 0.0f), 1.0f));
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
        try {
            // Only an offset of exactly 1.0 counts, and once the flag is true it is not written
            // again. LyricsFragment reads this flag.
            if (((double) f) == 1.0d && !ImpressionPrefs.prefs.getBoolean("SwipeUpSecondNotificationAccepted", false)) {
                SharedPreferences.Editor edit = ImpressionPrefs.prefs.edit();
                edit.putBoolean("SwipeUpSecondNotificationAccepted", true);
                edit.apply();
            }
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    @Override
    public final void onStateChanged(View view, int i) {
    }
}
