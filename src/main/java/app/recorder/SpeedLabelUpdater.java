/*
 * Lets forEach over the speed chips call RecordersFragment.updateEntry on each one, which sets the
 * chip's label and routes its clicks to the fragment.
 */
package app.recorder;

import android.widget.ToggleButton;

import java.util.function.Consumer;

import common.ChipEntry;
import enums.RecorderSpeed;

public final class SpeedLabelUpdater implements Consumer<ChipEntry<RecorderSpeed, ToggleButton>> {

    public final RecordersFragment fragment;

    public SpeedLabelUpdater(RecordersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(ChipEntry<RecorderSpeed, ToggleButton> entry) {
        fragment.updateEntry(entry);
    }
}
