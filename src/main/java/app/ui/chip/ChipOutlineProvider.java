/*
 * Gives a Chip's view the outline of its ChipDrawable, so that elevation shadows follow the chip's
 * shape.
 */
package app.ui.chip;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipDrawable;

public final class ChipOutlineProvider extends ViewOutlineProvider {
    public final Chip chip;

    public ChipOutlineProvider(Chip chip) {
        this.chip = chip;
    }

    @Override
    @TargetApi(21)
    public final void getOutline(View view, Outline outline) {
        ChipDrawable mouseHoverColorStateListDrawable = (ChipDrawable) this.chip.getChipDrawable();
        if (mouseHoverColorStateListDrawable != null) {
            mouseHoverColorStateListDrawable.getOutline(outline);
        } else {
            outline.setAlpha(0.0f);
        }
    }
}
