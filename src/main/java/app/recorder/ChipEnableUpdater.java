/*
 * Hands each speed chip, together with one fixed RecorderInfo, to RecordersFragment.setupEntry, so
 * a single forEach refreshes the checked and enabled state of every chip; info may be null.
 */
package app.recorder;

import android.widget.ToggleButton;

import java.util.function.Consumer;

import common.ChipEntry;
import enums.RecorderSpeed;
import recorder.RecorderInfo;

public final class ChipEnableUpdater implements Consumer<ChipEntry<RecorderSpeed, ToggleButton>> {

    public final RecordersFragment fragment;
    public final RecorderInfo info;

    public ChipEnableUpdater(RecordersFragment fragment, RecorderInfo info) {
        this.fragment = fragment;
        this.info = info;
    }

    @Override
    public final void accept(ChipEntry<RecorderSpeed, ToggleButton> entry) {
        fragment.setupEntry(entry, info);
    }
}
