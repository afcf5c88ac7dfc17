/*
 * Used with forEach over the speed chips to check each chip whose speed equals the chosen one and
 * uncheck all others; the enabled state is left untouched.
 */
package app.recorder;

import android.widget.ToggleButton;

import java.util.function.Consumer;

import common.ChipEntry;
import enums.RecorderSpeed;

public final class ChipActionConsumer implements Consumer<ChipEntry<RecorderSpeed, ToggleButton>> {

    public final RecorderSpeed speed;

    public ChipActionConsumer(RecorderSpeed speed) {
        this.speed = speed;
    }

    @Override
    public final void accept(ChipEntry<RecorderSpeed, ToggleButton> entry) {
        ToggleButton view = entry.view;
        boolean active = entry.speed == speed;
        view.setChecked(active);
    }
}
