/*
 * A recorder view that keeps the chosen recorder, reel, NAB adapter and track on its
 * TapeRecorderRenderer and turns touches on the drawn parts into navigation or dialogs. Each
 * setter stores its value on the renderer, clears the renderer's built flag, saves an id where
 * there is one, then calls refreshView. A touch is mapped into the renderer's scaled space, every
 * layer is tested through ResultCollector, and the badge area can override that result. Every
 * getter casts getRenderingPipeline to TapeRecorderRenderer, so that method has to keep returning
 * that type.
 */
package com.syterel.jalrevik.Views.RecorderView;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.lifecycle.d0_2;

import animation.AnimationPipeline;
import animation.AnimationPipelineImpl;

import ui.theme.AppHelpers;

import codec.AlignmentCodec;

import com.google.android.gms.internal.ads.h_2;

import settings.AppSettings;

import app.recorder.ReelsFragment;

import recorder.LayoutOptions;
import recorder.NabAdapterInfo;
import recorder.RecorderInfo;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import services.LicenseDialog;

import model.Track;

import app.overlay.CaseBadge;

import app.player.DeviceRestrictions;

import app.playback.PlaybackController;

import recorder.BaseRecorderView;

import app.overlay2.OverlayItem;
import app.overlay2.ResultCollector;
import app.overlay2.TapeRecorderRenderer;

import app.settings2.DisplaySettings;
import app.settings2.RecorderSettings;

import enums.RecorderSpeed;

import app.model.HighlightTarget;

public class RecorderView extends BaseRecorderView {
    /**
     * Both pipelines are created in the constructor and stay null if that fails, because the
     * exception is only logged.
     */
    public AnimationPipelineImpl animationPipeline;
    public TapeRecorderRenderer renderingPipeline;

    @Override
    public void setRecorderInfo(RecorderInfo recorderInfo) {
        TapeRecorderRenderer renderer = (TapeRecorderRenderer) getRenderingPipeline();
        renderer.tapeModel = recorderInfo;
        // Every setter here follows the same pattern: swap the model, clear built, then call
        // refreshView.
        renderer.built = false;
        RecorderSettings.setRecorderId(recorderInfo.id);
        int tapeFormat = recorderInfo.reelType;
        RecorderSpeed speed = DisplaySettings.getReelSpeed();
        // Reset a tape speed the selected recorder cannot use
        if ((tapeFormat == 3 && speed == RecorderSpeed.Speed_1_875_ins) || (tapeFormat != 3 && speed == RecorderSpeed.Speed_15_ins)) {
            // Only these two format and speed pairings are rejected. The reset happens before
            // refreshView, so the redraw already uses the corrected speed.
            DisplaySettings.setReelSpeed(RecorderSpeed.Auto);
        }
        refreshView();
    }

    /**
     * The tablet layout gives display mode 1 and pager page 0. Otherwise both get 2. Each part is
     * skipped when its target is absent.
     */
    public static void updatePlaybackState() {
        // Constant 2, used only as the non-tablet pager page.
        int i = 2;
        int state = AppSettings.isTabletLayout() ? 1 : 2;
        PlaybackController playbackController = d0_2.g(PlaybackController.class);
        // The lookup result is null-checked, so a missing controller just skips this step.
        if (playbackController != null) {
            playbackController.setDisplayMode(state);
        }
        if (AppHelpers.getShowcaseActivity() != null) {
            AppHelpers.getShowcaseActivity().pagerHelper.b(AppSettings.isTabletLayout() ? 0 : i);
        }
    }

    public RecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Construction failures are logged instead of thrown, which leaves both fields null for
        // the getters that cast and dereference them.
        try {
            AnimationPipelineImpl plant = new AnimationPipelineImpl(this);
            this.animationPipeline = plant;
            this.renderingPipeline = new TapeRecorderRenderer(getContext(), plant);
        } catch (Exception e) {
            logging.ErrorLogger.log(e);
        }
    }

    @Override
    public LayoutOptions getReelInfo() {
        return ((TapeRecorderRenderer) getRenderingPipeline()).tapeState;
    }

    public NabAdapterInfo getNabAdapterInfo() {
        return ((TapeRecorderRenderer) getRenderingPipeline()).tapeInfo;
    }

    @Override
    public Track getSongInfo() {
        return ((TapeRecorderRenderer) getRenderingPipeline()).config;
    }

    @Override
    public RecorderInfo getRecorderInfo() {
        return ((TapeRecorderRenderer) getRenderingPipeline()).tapeModel;
    }

    @Override
    public OverlayItem getRenderingPipeline() {
        return this.renderingPipeline;
    }

    @Override
    public AnimationPipeline getAnimationPipeline() {
        return this.animationPipeline;
    }

    @Override
    public void setReelInfo(LayoutOptions value) {
        TapeRecorderRenderer renderer = (TapeRecorderRenderer) getRenderingPipeline();
        renderer.tapeState = value;
        renderer.built = false;
        RecorderSettings.setReelId(value.id);
        refreshView();
    }

    @Override
    public final void clearRecording() {
    }

    public void setNabAdapterInfo(NabAdapterInfo value) {
        TapeRecorderRenderer renderer = (TapeRecorderRenderer) getRenderingPipeline();
        renderer.tapeInfo = value;
        renderer.built = false;
        byte nabAdapterId = (byte) (RecorderSettings.nabAdapterId = value.id);
        RecorderSettings.nabAdapterIdLoaded = true;
        SharedPreferences.Editor editor = RecorderSettings.prefs.edit();
        editor.putInt("NabAdapterId", nabAdapterId);
        editor.apply();
        refreshView();
    }

    @Override
    public void setSongInfo(Track songInfo) {
        TapeRecorderRenderer renderer = (TapeRecorderRenderer) getRenderingPipeline();
        renderer.config = songInfo;
        renderer.built = false;
        refreshView();
    }

    public final HighlightTarget hitTest(MotionEvent event) {
        TapeRecorderRenderer renderer = this.renderingPipeline;
        float tX = event.getX();
        float tY = event.getY();
        // Converts view pixels into the renderer's unscaled space. For example, tX 300 with
        // offsetX 100 and scale 2 gives audioX 100.
        int audioX = (int) ((tX - renderer.offsetX) / renderer.scale);
        int audioY = (int) ((tY - renderer.offsetY) / renderer.scale);
        // An AtomicReference lets ResultCollector write the answer from inside the stream. It
        // starts at None, so a touch that hits nothing returns None.
        AtomicReference<HighlightTarget> result = new AtomicReference<>(HighlightTarget.None);
        // Every layer is handed to the collector together with the converted point. Which hit wins
        // when layers overlap is decided inside ResultCollector.
        Arrays.stream(renderer.layers).forEach(new ResultCollector(audioX, audioY, result));
        CaseBadge caseBadge = renderer.compositor;
        HighlightTarget overlayTarget = HighlightTarget.None;
        // The badge is tested only when it is enabled and has cached bounds. Its edges count as
        // inside.
        if (caseBadge.enabled) {
            Rect watermarkBounds = caseBadge.cachedBounds;
            if (watermarkBounds != null) {
                int wmX = watermarkBounds.left;
                int wmY = watermarkBounds.top;
                int wmW = watermarkBounds.width();
                int wmH = caseBadge.cachedBounds.height();
                if (audioX >= wmX && audioX <= wmX + wmW && audioY >= wmY && audioY <= wmY + wmH) {
                    overlayTarget = HighlightTarget.IllegalCopy;
                }
            }
        }
        // A badge hit replaces whatever the layers reported.
        if (overlayTarget != HighlightTarget.None) {
            result.set(overlayTarget);
        }
        return result.get();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        try {
            HighlightTarget pick = hitTest(event);
            if (pick == null) {
                return false;
            }
            // Any real hit other than the recorder body closes the showcase. This happens on every
            // action, not just on press.
            if (pick != HighlightTarget.None && pick != HighlightTarget.Recorder && AppHelpers.getShowcaseActivity() != null) {
                AppHelpers.getShowcaseActivity().closeShowcase();
            }
            // Action 0 is MotionEvent.ACTION_DOWN, so only a press navigates. Moves and releases
            // fall through to super.onTouchEvent.
            boolean down = event.getAction() == 0;
            if (down) {
                if (pick == HighlightTarget.LeftReel || pick == HighlightTarget.RightReel) {
                    updatePlaybackState();
                    ReelsFragment fragment = d0_2.g(ReelsFragment.class);
                    if (fragment != null) {
                        LayoutOptions layoutOptions = getReelInfo();
                        try {
                            // scrollToDescendant exists only from API 29. Older devices, or reel
                            // type 2, scroll to the top instead.
                            if (Build.VERSION.SDK_INT >= 29) {
                                int reelSize = layoutOptions.reelType;
                                if (reelSize != 2) {
                                    // A decoded reel size of 1 scrolls to the 7-inch grid, and any
                                    // other value scrolls to the 10-inch grid.
                                    fragment.scrollView.scrollToDescendant(AlignmentCodec.decode(reelSize) != 1 ? fragment.gridReels10 : fragment.gridReels7);
                                    return true;
                                }
                            }
                            fragment.scrollView.scrollTo(0, 0);
                        } catch (Exception e) {
                            logging.ErrorLogger.log(e);
                        }
                        // The event is consumed even if scrolling threw, so a failed scroll does
                        // not pass the press on.
                        return true;
                    }
                } else if (pick == HighlightTarget.NabAdapter) {
                    updatePlaybackState();
                    ReelsFragment fragment2 = d0_2.g(ReelsFragment.class);
                    if (fragment2 != null) {
                        try {
                            // Scrolls to a fixed offset of 2500 pixels rather than to a particular
                            // child view.
                            fragment2.scrollView.scrollTo(0, 2500);
                        } catch (Exception e2) {
                            logging.ErrorLogger.log(e2);
                        }
                        return true;
                    }
                } else if (pick == HighlightTarget.VUPermission) {
                    // When the permission is already granted, nothing happens here and the event
                    // goes to super.
                    if (!DeviceRestrictions.hasRecordAudioPermission(getContext())) {
                        AppHelpers.getShowcaseActivity().requestRecordPermission();
                        return true;
                    }
                } else if (pick == HighlightTarget.IllegalCopy) {
                    LicenseDialog licenseDialog = (LicenseDialog) h_2.m(LicenseDialog.class);
                    if (licenseDialog != null) {
                        licenseDialog.rateApp(getContext());
                    }
                    // The event is consumed whether or not a dialog was found.
                    return true;
                }
            }
        } catch (Exception e3) {
            logging.ErrorLogger.log(e3);
        }
        // Reached when no branch consumed the event or when handling threw.
        return super.onTouchEvent(event);
    }
}
