/*
 * Shows a popup volume bar and passes its moves on to the player page. show() toggles: a call
 * while the popup is open only closes it, otherwise it builds a 0..MAX seek bar set from the
 * stored volume, frames it and drops it at the anchor. The bar reports to this object, whose
 * onProgressChanged rescales each position into the page's own volume bar.
 */
package dialogs;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import androidx.lifecycle.d0_2;

import com.syterel.views.Views.SeekBars.VerticalSeekBar;

import controls.ui.PlayerFragment;
import logging.ErrorLogger;
import settings.AppSettings;

/**
 * The volume bar that opens over the VU meters: lying under horizontal meters, standing beside
 * upright ones. Moving it moves the player page's own volume bar with it.
 */
public final class VolumeDialog implements SeekBar.OnSeekBarChangeListener {
    public static final int MAX = 100;

    public final Context context;
    public PopupWindow window;
    public SeekBar bar;

    public VolumeDialog(Context context) {
        this.context = context;
    }

    public void show(View anchor, boolean horizontal) {
        try {
            // A second tap on the same anchor closes the open bar instead of stacking another
            // popup.
            if (window != null && window.isShowing()) {
                window.dismiss();
                return;
            }
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, context.getResources().getDisplayMetrics());
            bar = horizontal ? new SeekBar(context) : new VerticalSeekBar(context, null);
            bar.setMax(MAX);
            // The stored volume is scaled by MAX, so 0.5 starts the bar at 50.
            bar.setProgress((int) (AppSettings.getVolume() * MAX));
            bar.setOnSeekBarChangeListener(this);
            FrameLayout content = new FrameLayout(context);
            content.setBackgroundColor(0xEE303030);
            // The bar's long side is at least the anchor's side and at least four 48dp units; with
            // 48dp at 144px and a 300px anchor it gets 576px.
            content.addView(bar, horizontal
                    ? new FrameLayout.LayoutParams(Math.max(anchor.getWidth(), size * 4), size)
                    : new FrameLayout.LayoutParams(size, Math.max(anchor.getHeight(), size * 4)));
            window = new PopupWindow(content, FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, true);
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setOutsideTouchable(true);
            if (horizontal) {
                window.showAsDropDown(anchor, 0, 0);
            } else {
                // The offsets are taken from the anchor's bottom-left, so x = width moves the bar
                // to the anchor's right and -height lifts it to the anchor's top.
                window.showAsDropDown(anchor, anchor.getWidth(), -anchor.getHeight());
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        try {
            // The page's own volume bar follows and does the rest, as when it is moved: it sets
            // the volume, unmutes and shows it.
            PlayerFragment page = d0_2.g(PlayerFragment.class);
            if (page != null && page.volumeBar != null) {
                // Multiplying before dividing keeps integer precision: progress 40 with a page max
                // of 15 gives 600 / 100 = 6, rounded down.
                page.volumeBar.setProgress(progress * page.volumeBar.getMax() / MAX);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
