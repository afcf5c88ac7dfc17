package dialogs;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.google.android.gms.internal.ads.h_2;
import com.google.android.gms.internal.ads.u_2;
import com.syterel.views.Views.SeekBars.VerticalSeekBar;

import app.player.ServiceCommander;
import logging.ErrorLogger;
import settings.AppSettings;

/**
 * The volume bar that opens over the VU meters: lying under horizontal meters, standing beside
 * upright ones. Moving it sets the player volume as the player's own volume bar does.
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
            if (window != null && window.isShowing()) {
                window.dismiss();
                return;
            }
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, context.getResources().getDisplayMetrics());
            bar = horizontal ? new SeekBar(context) : new VerticalSeekBar(context, null);
            bar.setMax(MAX);
            bar.setProgress((int) (AppSettings.getVolume() * MAX));
            bar.setOnSeekBarChangeListener(this);
            FrameLayout content = new FrameLayout(context);
            content.setBackgroundColor(0xEE303030);
            content.addView(bar, horizontal
                    ? new FrameLayout.LayoutParams(Math.max(anchor.getWidth(), size * 4), size)
                    : new FrameLayout.LayoutParams(size, Math.max(anchor.getHeight(), size * 4)));
            window = new PopupWindow(content, FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, true);
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setOutsideTouchable(true);
            if (horizontal) {
                window.showAsDropDown(anchor, 0, 0);
            } else {
                window.showAsDropDown(anchor, anchor.getWidth(), -anchor.getHeight());
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        try {
            float volume = (float) progress / MAX;
            AppSettings.setVolume(volume);
            ServiceCommander commander = h_2.m(ServiceCommander.class);
            if (commander != null) {
                commander.setVolume(u_2.s(volume));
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
