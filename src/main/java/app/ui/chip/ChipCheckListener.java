/*
 * Forwards a chip's checked-state changes to the OnCheckedChangeListener stored in the chip and
 * drops the event when none is set; the chip is read on every call, so a listener set later is
 * still used.
 */
package app.ui.chip;

import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;

public final class ChipCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final Chip chip;

    public ChipCheckListener(Chip chip) {
        this.chip = chip;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        CompoundButton.OnCheckedChangeListener onCheckedChangeListener = chip.o;
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(button, isChecked);
        }
    }
}
