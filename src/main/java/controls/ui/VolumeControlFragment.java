/*
 * Binds the vertical volume bar and the mute button to the stored settings and the
 * ServiceCommander. User changes are sent to the service, saved in AppSettings and set
 * volumeChanged. syncVolume does the reverse: it loads the stored volume and mute state into the
 * bar and the icon without firing the bar's listener. It runs on onVolumeChanged from the
 * PlaybackTimer and in the t0 and C0 overrides. freeze uses volumeChanged to decide whether to
 * call AppUtils.propagateFlag.
 */
package controls.ui;

import android.content.res.Resources;
import android.view.View;
import android.widget.SeekBar;

import app.player.ServiceCommander;
import app.recorder.VolumeFragment;
import app.sleeptimer.SleepTimerManager;
import com.google.android.gms.internal.ads.h_2;
import com.google.android.gms.internal.ads.u_2;
import com.syterel.views.Views.CustomImageButton;
import com.syterel.views.Views.SeekBars.VerticalSeekBar;
import graphics.BitmapUtils;
import logging.ErrorLogger;
import jalrevik.reel.tape.recorder.R;
import jalrevik.util.AppUtils;
import settings.AppSettings;
import timers.PlaybackTimer;

public abstract class VolumeControlFragment extends PlayerMenuFragment implements PlaybackTimer.VolumeListener, SeekBar.OnSeekBarChangeListener {
    public VerticalSeekBar volumeBar;
    public CustomImageButton muteButton;
    /**
     * Set by user mute or volume changes and cleared by syncVolume; freeze reads it.
     */
    public boolean volumeChanged = false;

    @Override
    public void bindViews() {
        super.bindViews();

        try {
            volumeBar = (VerticalSeekBar) rootView.findViewById(R.id.seekbar_volume);

            muteButton = (CustomImageButton) rootView.findViewById(R.id.btn_mute);

            if (muteButton != null) {
                muteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The toggle is based on the stored setting, not on the icon currently
                        // shown.
                        boolean muted = !AppSettings.isMuted();
                        setMuted(VolumeControlFragment.this, muted);
                    }
                });
            }

            // When found, the PlaybackTimer calls onVolumeChanged on this fragment; the matching
            // removal is in w0.
            PlaybackTimer volumeController = h_2.m(SleepTimerManager.class);
            if (volumeController != null) {
                volumeController.volumeListeners.add(this);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public void freeze() {
        super.freeze();

        try {
            if (volumeChanged) {
                // Runs only if the user changed volume or mute since the last sync.
                AppUtils.propagateFlag(VolumeFragment.class, false);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    public static void setMuted(VolumeControlFragment b, boolean muted) {
        // isUpdate is false, so the change is sent to the service and saved, not just redrawn.
        b.updateMuteState(muted, false);
    }

    /**
     * With isUpdate true, only the views are refreshed from the given state. With false, the state
     * is also sent to the service, saved and marked as changed.
     */
    private void updateMuteState(boolean muted, boolean isUpdate) {
        try {
            if (!isUpdate) {
                ServiceCommander playerController = h_2.m(ServiceCommander.class);

                if (playerController != null) {
                    playerController.setMuted(muted);
                }

                AppSettings.setMuted(muted);
                volumeChanged = true;
            }

            if (volumeBar != null) {
                // The bar's mimic is turned off while muted and the bar is redrawn.
                volumeBar.setMimicEnabled(!muted);
                volumeBar.invalidate();
            }

            if (muteButton != null) {
                Resources.Theme theme = Z().getTheme();
                // The icon follows AppSettings.isMuted() rather than the parameter; both callers
                // leave the two equal at this point.
                int attrId = !AppSettings.isMuted() ? R.attr.attrIconLevelOn : R.attr.attrIconLevelOff;

                muteButton.setImageDrawable(BitmapUtils.getAttrDrawable(attrId, theme));
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public final void onVolumeChanged() {
        try {
            syncVolume();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        try {
            if (seekBar.getId() == R.id.seekbar_volume) {
                // The progress becomes a fraction of the maximum, for example 40 of 100 gives 0.4.
                // The raw fraction is saved, while u_2.s(volume) is what goes to the service.
                float volume = (float) progress / seekBar.getMax();
                float sChangeValue = u_2.s(volume);

                ServiceCommander playerController = h_2.m(ServiceCommander.class);

                if (playerController != null) {
                    playerController.setVolume(sChangeValue);
                }

                AppSettings.setVolume(volume);
                // Any movement of the volume bar unmutes, both in the service and in the settings.
                updateMuteState(false, false);
                volumeChanged = true;
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Tracking start and stop need no handling; all work happens in onProgressChanged.
     */
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void t0() {
        super.t0();

        try {
            syncVolume();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public final void C0() {
        super.C0();

        try {
            syncVolume();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public void w0() {
        try {
            PlaybackTimer volumeController = h_2.m(SleepTimerManager.class);

            if (volumeController != null) {
                volumeController.volumeListeners.remove(this);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }

        super.w0();
    }

    public final void syncVolume() {
        try {
            volumeChanged = false;

            if (volumeBar != null) {
                // The listener is detached while setting progress; otherwise onProgressChanged
                // would save the value back, unmute and set volumeChanged again.
                volumeBar.setOnSeekBarChangeListener(null);
                // The product is truncated; for example, a stored 0.757 with a maximum of 100
                // gives progress 75.
                volumeBar.setProgress((int) (AppSettings.getVolume() * volumeBar.getMax()));
                volumeBar.setOnSeekBarChangeListener(this);
            }

            // Passes isUpdate true so the stored mute state is only redrawn, not sent back to the
            // service.
            updateMuteState(AppSettings.isMuted(), true);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
