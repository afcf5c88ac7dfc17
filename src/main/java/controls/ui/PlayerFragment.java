/*
 * Drives a tape recorder deck view and a VU meter, keeping them in step with the current track,
 * playback position, recorder, reel and adapter choices, and headset routes. bindViews registers
 * on the EventBus, restores the saved recorder and matches a reel. onResume resumes both views,
 * onPause saves the recorder and reel ids, and onStop unregisters and disposes views and bitmaps.
 * Both view fields are null-checked before each use. Most methods catch exceptions and log them,
 * so one failing view call does not break the fragment.
 */
package controls.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.lifecycle.d0_2;

import com.google.android.gms.internal.ads.h_2;
import com.syterel.jalrevik.Views.RecorderView.RecorderView;

import animation.AnimationList;
import bluetooth.AudioDevices;
import dialogs.VolumeDialog;
import permissions.EventBus;
import graphics.BitmapUtils;
import logging.ErrorLogger;
import ui.theme.AppHelpers;
import app.media.model.HeadsetEvent;
import recorder.LayoutOptions;
import recorder.NabAdapterInfo;
import recorder.RecorderInfo;
import animation.AnimationPipelineImpl;
import app.playback.PlaybackController;
import app.player.DeviceRestrictions;
import app.settings2.DisplaySettings;
import app.settings2.RecorderSettings;
import recorder.BaseRecorderView;
import jalrevik.reel.tape.recorder.R;
import reels.ReelMatcher;
import app.overlay2.TapeRecorderRenderer;
import settings.AppSettings;
import model.Track;
import transitions.NextTrackOverlayTransition;
import transitions.NextTrackTransition;
import transitions.PreviousTrackOverlayTransition;
import transitions.PreviousTrackTransition;
import contracts.Freezable;
import vumeter.VuMeterView;
import vumeter.VuScalingMode;

public class PlayerFragment extends HeadsetEventPlayerFragment implements EventBus.EventListener {
    /**
     * Bound in bindViews from R.id.deviceView. It is null when the layout has no such view.
     */
    public RecorderView deviceView;
    public VuMeterView vumeter;
    /**
     * Created on the first VU meter tap that has permission, then reused.
     */
    public VolumeDialog volumeDialog;

    /**
     * The recorder id saved here is what bindViews reads back to rebuild the deck.
     */
    @Override
    public final void onPause() {
        if (this.deviceView != null) {
            if (this.deviceView.getRecorderInfo() != null) {
                RecorderSettings.setRecorderId(this.deviceView.getRecorderInfo().id);
            }
            if (this.deviceView.getReelInfo() != null) {
                RecorderSettings.setReelId(this.deviceView.getReelInfo().id);
            }
        }
        super.onPause();
    }

    @Override
    public final void applySongInfo(Track track) {
        try {
            Track track2 = this.songInfo;
            // Runs only for the first track or a track with a different id. Example: applying
            // track id 5 twice updates labels, duration and reel only once.
            if (track2 == null || track2.id != track.id) {
                this.songInfo = track;
                TextView textView = this.artistLabel;
                if (textView != null) {
                    textView.setText(track.artist);
                }
                TextView textView2 = this.trackLabel;
                if (textView2 != null) {
                    textView2.setText(track.title);
                }
                TextView textView3 = this.albumLabel;
                if (textView3 != null) {
                    textView3.setText(track.album);
                }
                if (this.musicBar != null) {
                    this.musicBar.setDuration(track.duration);
                }
                if (this.deviceView != null) {
                    this.deviceView.setSongInfo(track);
                    this.deviceView.setMaxTimeLength(track.duration);
                    // The reel is matched again after the new duration is set, using the current
                    // seek direction.
                    refreshReelInfo();
                }
                updateAlbumCover(track);
            }
        } catch (Exception e10) {
            ErrorLogger.log(e10);
        }
    }

    @Override
    public final void freeze() {
        Freezable touchFreezable;
        // The base class freezes first, then the deck, then the meter. The early return only skips
        // the meter when none is bound.
        super.freeze();
        try {
            Freezable freezableView = this.deviceView;
            if (freezableView != null) {
                freezableView.freeze();
            }
            VuMeterView vuMeterView = this.vumeter;
            if (vuMeterView == null) {
                return;
            }
            touchFreezable = vuMeterView;
            touchFreezable.freeze();
        } catch (Exception e10) {
            ErrorLogger.log(e10);
        }
    }

    @Override
    public final void unfreeze() {
        // Undoes freeze: the device view and the VU meter draw again.
        super.unfreeze();
        try {
            if (this.deviceView != null) {
                this.deviceView.unfreeze();
            }
            if (this.vumeter != null) {
                this.vumeter.unfreeze();
            }
        } catch (Exception e10) {
            ErrorLogger.log(e10);
        }
    }

    @Override
    public final int getLayoutId() {
        // When h_2.s yields 1, the full layout is used whatever the display shape. Otherwise a
        // ratio of 2.0 picks fragment_player, while exactly 1.67 or 1.6 picks
        // fragment_player_square.
        if (h_2.s(getActivity()) == 1) {
            return R.layout.fragment_player;
        }
        // Only displays wider than 1.67 use the full layout.
        return !(h_2.u(((WindowManager) getActivity().getSystemService("window")).getDefaultDisplay()) > 1.67d) ? R.layout.fragment_player_square : R.layout.fragment_player;
    }

    @Override
    public final void invalidate() {
        View view = this.deviceView;
        if (view != null) {
            view.invalidate();
        }
    }

    @Override
    public final void playNext() {
        RecorderView recorderView = this.deviceView;
        if (recorderView != null) {
            ((TapeRecorderRenderer) recorderView.getRenderingPipeline()).resetCounter();
            // The overlay transition is enqueued only when the animator's list holds no
            // NextTrackTransition, so a skip already animating is not queued twice. The base skip
            // runs afterward either way.
            if (!((AnimationList) ((AnimationPipelineImpl) recorderView.getAnimationPipeline()).animator.animations).containsType(NextTrackTransition.class)) {
                ((AnimationPipelineImpl) recorderView.getAnimationPipeline()).animator.enqueue(new NextTrackOverlayTransition(recorderView.getOverlays()));
            }
        }
        super.playNext();
    }

    @Override
    public final void playPrevious() {
        RecorderView recorderView = this.deviceView;
        if (recorderView != null) {
            ((TapeRecorderRenderer) recorderView.getRenderingPipeline()).resetCounter();
            // Same rule as playNext, checked against PreviousTrackTransition.
            if (!((AnimationList) ((AnimationPipelineImpl) recorderView.getAnimationPipeline()).animator.animations).containsType(PreviousTrackTransition.class)) {
                ((AnimationPipelineImpl) recorderView.getAnimationPipeline()).animator.enqueue(new PreviousTrackOverlayTransition(recorderView.getOverlays()));
            }
        }
        super.playPrevious();
    }

    @Override
    public final void setPlaybackPosition(int i10) {
        // The base class updates first, then the deck moves its time position to the same value.
        super.setPlaybackPosition(i10);
        try {
            BaseRecorderView baseRecorderView = this.deviceView;
            if (baseRecorderView != null) {
                baseRecorderView.setCurrentTimePosition(i10);
            }
        } catch (Exception e10) {
            ErrorLogger.log(e10);
        }
    }

    @Override
    public final void onPlayerSetup() {
    }

    @Override
    public final void onClick(View view) {
        try {
            int id2 = view.getId();
            // Tapping the device view opens the side panel. The tablet layout gives display mode 2
            // and pager page 0; otherwise mode 1 and page 2.
            if (id2 != R.id.deviceView) {
                // Taps on other views do nothing here and only reach the base handler.
                if (id2 == R.id.vumeter) {
                    // Without record permission the tap explains it, and the explanation's OK asks
                    // for it. Otherwise the volume dialog is created once and reused.
                    if (!DeviceRestrictions.hasRecordAudioPermission(getContext())) {
                        AppHelpers.getShowcaseActivity().showInfoDialog();
                    } else {
                        try {
                            if (this.volumeDialog == null) {
                                this.volumeDialog = new VolumeDialog(getContext());
                            }
                            this.volumeDialog.show(this.rootView.findViewById(R.id.vumeter), AppSettings.isVuMeterHorizontal());
                        } catch (Exception e10) {
                            ErrorLogger.log(e10);
                        }
                    }
                }
            } else {
                int displayMode = AppSettings.isTabletLayout() ? 2 : 1;
                PlaybackController playbackController = d0_2.g(PlaybackController.class);
                if (playbackController != null) {
                    playbackController.setDisplayMode(displayMode);
                }
                AppHelpers.getShowcaseActivity().pagerHelper.b(AppSettings.isTabletLayout() ? 0 : 2);
            }
        } catch (Exception e11) {
            ErrorLogger.log(e11);
        }
        // Runs for every tap, including after a caught error above.
        super.onClick(view);
    }

    @Override
    public final void onPlayerShown() {
    }

    public final void refreshReelInfo() {
        try {
            if (this.deviceView != null) {
                // ReelMatcher picks a reel from the current one, the recorder's reel type and the
                // seek direction. If the result has reel type 3, the adapter is rebuilt from the
                // current one with h_2.B.
                this.deviceView.setReelInfo(ReelMatcher.match(this.deviceView.getReelInfo(), this.deviceView.getRecorderInfo().reelType, this.seekDirection));
                if (this.deviceView.getReelInfo().reelType == 3) {
                    this.deviceView.setNabAdapterInfo(h_2.B(this.deviceView.getNabAdapterInfo(), this.seekDirection));
                }
            }
        } catch (Exception e10) {
            ErrorLogger.log(e10);
        }
    }

    @Override
    public final void setRecorderInfo(RecorderInfo recorderInfo) {
        try {
            // The previous reel type falls back to 3 when there is no deck or recorder. Example: a
            // current type 1 and a new type 2 trigger refreshReelInfo. Matching types keep the
            // existing reel.
            int i10 = (this.deviceView == null || this.deviceView.getRecorderInfo() == null) ? 3 : this.deviceView.getRecorderInfo().reelType;
            // The id is saved even when no deck is bound.
            RecorderSettings.setRecorderId(recorderInfo.id);
            if (this.deviceView != null) {
                this.deviceView.setRecorderInfo(recorderInfo);
            }
            if (i10 != recorderInfo.reelType) {
                refreshReelInfo();
            }
        } catch (Exception e10) {
            ErrorLogger.log(e10);
        }
    }

    @Override
    public final void setStatus(NabAdapterInfo nabAdapterInfo) {
        try {
            // The settings field takes the id. The same value cast to byte is written to the
            // NabAdapterId preference. The loaded flag marks the field as current, and apply()
            // writes the preference in the background.
            byte nabAdapterId = (byte) (RecorderSettings.nabAdapterId = nabAdapterInfo.id);
            RecorderSettings.nabAdapterIdLoaded = true;
            SharedPreferences.Editor editor = RecorderSettings.prefs.edit();
            editor.putInt("NabAdapterId", nabAdapterId);
            editor.apply();
            if (this.deviceView != null) {
                this.deviceView.setNabAdapterInfo(nabAdapterInfo);
            }
        } catch (Exception e10) {
            ErrorLogger.log(e10);
        }
    }

    @Override
    public final void setReelInfo(LayoutOptions layoutOptions) {
        try {
            RecorderSettings.setReelId(layoutOptions.id);
            if (this.deviceView != null) {
                this.deviceView.setReelInfo(layoutOptions);
                // A deck with no adapter yet gets one derived by h_2.B from the seek direction, so
                // the new reel has an adapter to draw with.
                if (this.deviceView.getNabAdapterInfo() == null) {
                    this.deviceView.setNabAdapterInfo(h_2.B(this.deviceView.getNabAdapterInfo(), this.seekDirection));
                }
            }
        } catch (Exception e10) {
            ErrorLogger.log(e10);
        }
    }

    @Override
    public final void onPermissionResult(boolean z10) {
        // Granted permission gives 8 (View.GONE), which hides the tap_to_enable prompt. Denied
        // gives 0 (View.VISIBLE), which shows it. The view is touched only when its visibility
        // differs.
        int i10 = z10 ? 8 : 0;
        try {
            View findViewById = this.rootView.findViewById(R.id.tap_to_enable);
            if (findViewById == null || findViewById.getVisibility() == i10) {
                return;
            }
            findViewById.setVisibility(i10);
        } catch (Exception e10) {
            ErrorLogger.log(e10);
        }
    }

    @Override
    public final void bindViews() {
        super.bindViews();
        try {
            // Registration here is matched by the unregister call in onStop.
            EventBus.instance.register(this);
            this.deviceView = (RecorderView) this.rootView.findViewById(R.id.deviceView);
            if (this.deviceView != null) {
                // The deck starts from the recorder id that onPause saved.
                this.deviceView.setRecorderInfo(d0_2.f(RecorderSettings.getRecorderId()));
                this.deviceView.setZoomLevel(DisplaySettings.getZoomLevel());
                // The deck needs a reel that fits the recorder before it can draw.
                refreshReelInfo();
                this.deviceView.setOnClickListener(this);
            }
            this.vumeter = (VuMeterView) this.rootView.findViewById(R.id.vumeter);
            if (this.vumeter != null) {
                ((View) this.vumeter).setOnClickListener(this);
            }
            // Brings the permission prompt and the restriction banner in line with the current
            // state.
            onPermissionResult(DeviceRestrictions.hasRecordAudioPermission(getContext()));
            updateRestrictionView();
        } catch (Exception e10) {
            ErrorLogger.log(e10);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            Freezable freezableView = this.deviceView;
            if (freezableView != null) {
                freezableView.onResume();
            }
            VuMeterView vuMeterView = this.vumeter;
            if (vuMeterView != null) {
                vuMeterView.onResume();
            }
            // Background restriction can change while the fragment is away, so the banner is
            // checked again on every resume.
            updateRestrictionView();
        } catch (Exception e10) {
            ErrorLogger.log(e10);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = super.onCreateView(layoutInflater, viewGroup, bundle);
        // Binds bitmaps to the freshly created view tree. onStop recycles and unbinds them.
        BitmapUtils.bind(getActivity(), this.rootView);
        return view;
    }

    @Override
    public final void onStop() {
        // Undoes what bindViews and onCreateView set up. The base onStop runs last, even if a step
        // here throws.
        try {
            EventBus.instance.unregister(this);
            if (this.vumeter != null) {
                this.vumeter.dispose();
            }
            if (this.deviceView != null) {
                this.deviceView.dispose();
            }
            BitmapUtils.recycle(this.rootView);
            BitmapUtils.unbind(this.rootView);
        } catch (Exception e10) {
            ErrorLogger.log(e10);
        }
        super.onStop();
    }

    public final void updateRestrictionView() {
        try {
            if (this.rootView != null) {
                // A background-restricted app shows restriction_view (0). Otherwise the view is
                // hidden (8).
                int i10 = DeviceRestrictions.isBackgroundRestricted2(getContext()) ? 0 : 8;
                View findViewById = this.rootView.findViewById(R.id.restriction_view);
                if (findViewById == null || findViewById.getVisibility() == i10) {
                    return;
                }
                findViewById.setVisibility(i10);
            }
        } catch (Exception e10) {
            ErrorLogger.log(e10);
        }
    }

    @Override
    public final void onHeadsetEvent(HeadsetEvent headsetEvent) {
        super.onHeadsetEvent(headsetEvent);
        try {
            if (this.vumeter != null) {
                // The meter follows player volume when a Bluetooth headset connects, or when a
                // wired headset drops while Bluetooth audio is still present. Every other event,
                // such as a Bluetooth disconnect, switches it to stream level.
                if (headsetEvent == HeadsetEvent.BluetoothHeadsetConnected) {
                    this.vumeter.setVUScalingMode(VuScalingMode.PlayerVolumeLevel);
                } else if (headsetEvent != HeadsetEvent.WiredHeadsetDisconnected || !AudioDevices.isBluetoothAudioConnected(getContext())) {
                    this.vumeter.setVUScalingMode(VuScalingMode.AudioStreamLevel);
                } else {
                    this.vumeter.setVUScalingMode(VuScalingMode.PlayerVolumeLevel);
                }
            }
        } catch (Exception e10) {
            ErrorLogger.log(e10);
        }
    }
}
