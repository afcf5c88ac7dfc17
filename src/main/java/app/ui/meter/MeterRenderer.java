package app.ui.meter;

import android.content.Context;
import android.graphics.Canvas;

import player.api.Disposable;

/**
 * Draws a meter: attach and configure come first, then createBitmaps, then a draw per frame.
 */
public interface MeterRenderer extends Disposable {
    void attach(Context context);

    void configure(int width, int height, double scale);

    void createBitmaps();

    void draw(Canvas canvas, MeterState meterState, boolean backlightOn);
}
