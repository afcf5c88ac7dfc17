/*
 * Draws the VU meters and, while running and not frozen, captures the player's audio session with
 * a Visualizer to drive them. start, stop, freeze, unfreeze and a change of session id open or
 * release that one Visualizer, and openVisualizer is a no-op when one is open or record-audio
 * permission is missing. onDraw configures the renderer once per size, reads a single peak level
 * for both channels and, while lit and shown, asks for the next frame, which keeps the meters
 * moving. The view stays in the session-id listener list from construction until dispose.
 */
package vumeter;

import android.content.Context;
import android.graphics.Canvas;
import android.media.audiofx.Visualizer;
import android.util.AttributeSet;
import android.view.View;

import app.playback.broadcast.BroadcastListeners;
import app.player.DeviceRestrictions;
import app.ui.meter.LevelState;
import app.ui.vumeter.VuMeterRenderer;
import contracts.Freezable;
import logging.ErrorLogger;
import player.api.Disposable;
import settings.AppSettings;

/**
 * The player's VU meters. While playback runs (start) it reads the level of the player's audio
 * session through a Visualizer (this needs the record-audio permission) and draws it with
 * VuMeterRenderer; stopped, it shows the meters with the backlight off.
 */
public class VuMeterView extends View implements Freezable, Disposable, BroadcastListeners.SessionIdListener {
    /** The renderer's layout values are for a meter this many pixels wide. */
    public static final double DESIGN_WIDTH = 570.0;

    /** The player's audio session, as the service last reported it. */
    public static int sessionId;

    /**
     * Levels passed to the renderer on each draw; both channels get the same value.
     */
    public final VuMeterRenderer renderer = new VuMeterRenderer();
    public final LevelState levels = new LevelState();
    /**
     * Kept even with no Visualizer open, so openVisualizer applies it to each new one.
     */
    public VuScalingMode scalingMode = VuScalingMode.AudioStreamLevel;
    public Visualizer visualizer;
    public byte[] waveform;
    public boolean running;
    public boolean frozen;
    /**
     * False after a size change or dispose; the next draw sets up the renderer for the current
     * size.
     */
    public boolean configured;

    public VuMeterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registered for the view's whole life; dispose removes it.
        BroadcastListeners.sessionIdListeners.add(this);
    }

    @Override
    public void onSessionId(int serviceSessionId) {
        // A Visualizer is bound to the session it was built with, so a new session id needs a new
        // one; a repeated id changes nothing.
        if (sessionId != serviceSessionId) {
            sessionId = serviceSessionId;
            releaseVisualizer();
            if (running && !frozen) {
                openVisualizer();
            }
        }
    }

    /**
     * Drawing is requested in any case, so a frozen meter still shows its running state.
     */
    public void start() {
        running = true;
        if (!frozen) {
            openVisualizer();
        }
        invalidate();
    }

    public void stop() {
        running = false;
        releaseVisualizer();
        invalidate();
    }

    /**
     * AudioStreamLevel captures as played, so volume changes show in the waveform;
     * PlayerVolumeLevel captures normalized and readLevel applies the player volume itself.
     */
    public void setVUScalingMode(VuScalingMode mode) {
        scalingMode = mode;
        if (visualizer != null) {
            try {
                visualizer.setScalingMode(mode == VuScalingMode.AudioStreamLevel
                        ? Visualizer.SCALING_MODE_AS_PLAYED : Visualizer.SCALING_MODE_NORMALIZED);
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
    }

    public final void openVisualizer() {
        // Skips when a Visualizer is open, so repeated calls never build a second one.
        if (visualizer != null || !DeviceRestrictions.hasRecordAudioPermission(getContext())) {
            return;
        }
        try {
            visualizer = new Visualizer(sessionId);
            // The capture size can only be set while the Visualizer is disabled, so it is enabled
            // only after setup.
            visualizer.setEnabled(false);
            // The smallest supported capture size; the waveform buffer is sized to whatever the
            // Visualizer then reports.
            visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[0]);
            waveform = new byte[visualizer.getCaptureSize()];
            setVUScalingMode(scalingMode);
            visualizer.setEnabled(true);
        } catch (Throwable e) {
            ErrorLogger.log(e);
            // A half-built Visualizer is released and the field cleared, so a later call can try
            // again.
            releaseVisualizer();
        }
    }

    public final void releaseVisualizer() {
        if (visualizer != null) {
            try {
                visualizer.setEnabled(false);
                visualizer.release();
            } catch (Throwable e) {
                ErrorLogger.log(e);
            }
            // Cleared even when release threw, so openVisualizer is not blocked by a dead
            // instance.
            visualizer = null;
        }
    }

    /** Reads the level of the captured sound, 0..127, scaled by the player volume if so set. */
    public final byte readLevel() {
        // No Visualizer, a failed capture or any throwable reads as silence, 0.
        if (visualizer == null || waveform == null) {
            return 0;
        }
        try {
            if (visualizer.getWaveForm(waveform) != Visualizer.SUCCESS) {
                return 0;
            }
        } catch (Throwable e) {
            return 0;
        }
        // The peak distance from the 128 centre: byte 0 reads as 128 - 128 = 0 after masking...
        // unsigned 0 gives |0 - 128| = 128, the largest swing, and byte -128 (unsigned 128) gives
        // 0.
        int peak = 0;
        for (byte sample : waveform) {
            // 8-bit unsigned samples around 128.
            peak = Math.max(peak, Math.abs((sample & 0xFF) - 128));
        }
        float level = peak / 128f;
        // With volume 0.5 a full swing becomes 0.5 x 127 = 63.5, which rounds to 64; muted gives
        // 0.
        if (scalingMode == VuScalingMode.PlayerVolumeLevel) {
            level *= AppSettings.isMuted() ? 0f : AppSettings.getVolume();
        }
        // Capped at 127 so the value fits a signed byte: a full swing, 1.0 x 127, stays 127.
        return (byte) Math.min(127, Math.round(level * 127));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Forces the renderer to be set up again for the new size on the next draw.
        configured = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A zero-size view has nothing to draw, and the renderer is not set up until it has a
        // size.
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        try {
            if (!configured) {
                renderer.attach(getContext());
                // The scale turns design values into pixels: a 1140-pixel-wide view gives 1140 /
                // 570 = 2.0.
                renderer.configure(getWidth(), getHeight(), getWidth() / DESIGN_WIDTH);
                renderer.createBitmaps();
                configured = true;
            }
            // Only a running, unfrozen meter reads levels and is lit; otherwise it draws at 0 with
            // the backlight off.
            boolean lit = running && !frozen;
            byte level = lit ? readLevel() : 0;
            levels.leftLevel = level;
            levels.rightLevel = level;
            renderer.draw(canvas, levels, lit);
            // Asking for the next frame only while lit and visible keeps the meters moving and
            // ends the loop once stopped, frozen or hidden.
            if (lit && isShown()) {
                postInvalidateOnAnimation();
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * running stays as it is, so unfreeze reopens capture for a meter that was playing.
     */
    @Override
    public void freeze() {
        frozen = true;
        releaseVisualizer();
    }

    @Override
    public void unfreeze() {
        frozen = false;
        if (running) {
            openVisualizer();
        }
        invalidate();
    }

    /** After the page came back: the bitmaps are made again and a running meter reads again. */
    @Override
    public void onResume() {
        // Removed before it is added, so the view appears in the list only once.
        BroadcastListeners.sessionIdListeners.remove(this);
        BroadcastListeners.sessionIdListeners.add(this);
        if (running && !frozen) {
            openVisualizer();
        }
        invalidate();
    }

    /**
     * Releases capture and the renderer's resources and leaves the listener list; configured is
     * cleared so a later draw would set the renderer up again.
     */
    @Override
    public void dispose() {
        releaseVisualizer();
        renderer.dispose();
        configured = false;
        BroadcastListeners.sessionIdListeners.remove(this);
    }
}
