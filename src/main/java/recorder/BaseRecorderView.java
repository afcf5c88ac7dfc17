package recorder;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import animation.AnimationPipeline;
import animation.AnimationPipelineImpl;
import app.media.model.SeekDirection;
import app.media.model.TransportCommand;
import app.overlay2.OverlayItem;
import app.overlay2.TapeRecorderRenderer;
import contracts.Freezable;
import display.ZoomLevel;
import logging.ErrorLogger;
import model.Track;
import player.api.Disposable;
import rendering.RenderingPipelineImpl;

/**
 * The view that shows a tape recorder. It keeps the transport state (command, seek direction,
 * position and length of the track) and draws frames through its rendering pipeline; while it
 * animates and is not frozen, it draws one frame after the other.
 */
public abstract class BaseRecorderView extends View implements Freezable, Disposable {
    public TransportCommand command = TransportCommand.Stop;
    public SeekDirection direction = SeekDirection.Forward;
    public boolean animating;
    public boolean frozen;
    /** The track position in ms at the clock time positionTime, and the track length in ms. */
    public long position;
    public long positionTime;
    public long maxTimeLength;

    public BaseRecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract OverlayItem getRenderingPipeline();

    public abstract AnimationPipeline getAnimationPipeline();

    public abstract RecorderInfo getRecorderInfo();

    public abstract void setRecorderInfo(RecorderInfo recorderInfo);

    public abstract LayoutOptions getReelInfo();

    public abstract void setReelInfo(LayoutOptions layoutOptions);

    public abstract Track getSongInfo();

    public abstract void setSongInfo(Track track);

    public abstract void clearRecording();

    /** The overlays the view draws: its rendering pipeline. */
    public List<OverlayItem> getOverlays() {
        List<OverlayItem> overlays = new ArrayList<OverlayItem>();
        if (getRenderingPipeline() != null) {
            overlays.add(getRenderingPipeline());
        }
        return overlays;
    }

    /** Draws again; a scene whose info changed is rebuilt on that draw. */
    public void refreshView() {
        invalidate();
    }

    public void setAnimating(boolean value) {
        animating = value;
        invalidate();
    }

    public void setZoomLevel(ZoomLevel zoomLevel) {
        if (getRenderingPipeline() instanceof TapeRecorderRenderer) {
            TapeRecorderRenderer renderer = (TapeRecorderRenderer) getRenderingPipeline();
            if (renderer.speedMode != zoomLevel) {
                renderer.speedMode = zoomLevel;
                renderer.built = false;
            }
        }
        refreshView();
    }

    public void setMaxTimeLength(long length) {
        maxTimeLength = length;
        invalidate();
    }

    public void setCurrentTimePosition(int milliseconds) {
        position = milliseconds;
        positionTime = SystemClock.uptimeMillis();
        invalidate();
    }

    /** The position now: while playing it runs on from the last one reported. */
    public long getCurrentTimePosition() {
        long now = SystemClock.uptimeMillis();
        long current = command == TransportCommand.Play ? position + (now - positionTime) : position;
        return maxTimeLength > 0 ? Math.min(current, maxTimeLength) : current;
    }

    /** The tape stops: the frame shows the deck standing. */
    public void stopRecording() {
        position = getCurrentTimePosition();
        positionTime = SystemClock.uptimeMillis();
        command = TransportCommand.Stop;
        animating = false;
        invalidate();
    }

    /** The tape winds in the given direction until the next command. */
    public void startSeek(SeekDirection seekDirection) {
        position = getCurrentTimePosition();
        positionTime = SystemClock.uptimeMillis();
        direction = seekDirection;
        command = TransportCommand.Rewind;
        setAnimating(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (getRenderingPipeline() instanceof TapeRecorderRenderer) {
            TapeRecorderRenderer renderer = (TapeRecorderRenderer) getRenderingPipeline();
            renderer.width = w;
            renderer.height = h;
            renderer.built = false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        try {
            AnimationPipeline pipeline = getAnimationPipeline();
            TransportCommand frameCommand = command;
            SeekDirection frameDirection = direction;
            boolean animationRunning = false;
            if (pipeline != null) {
                pipeline.onFrame();
                if (pipeline instanceof AnimationPipelineImpl) {
                    AnimationPipelineImpl impl = (AnimationPipelineImpl) pipeline;
                    frameCommand = impl.getCommand();
                    frameDirection = impl.getDirection();
                    animationRunning = !impl.animator.animations.isEmpty();
                }
            }
            if (getRenderingPipeline() instanceof TapeRecorderRenderer) {
                ((TapeRecorderRenderer) getRenderingPipeline()).draw(canvas, frameCommand, frameDirection,
                        getCurrentTimePosition(), maxTimeLength, 1f, animating);
            }
            // The next frame follows while the deck moves or an animation (a track change, a key's
            // moment) runs, and the page is in sight.
            if ((animating || animationRunning) && !frozen && isShown()) {
                postInvalidateOnAnimation();
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public void freeze() {
        frozen = true;
    }

    @Override
    public void unfreeze() {
        frozen = false;
        invalidate();
    }

    /** After the page came back: the rendering pipeline takes part again and the view draws. */
    @Override
    public void onResume() {
        try {
            if (getRenderingPipeline() instanceof RenderingPipelineImpl) {
                ((RenderingPipelineImpl) getRenderingPipeline()).resume();
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        invalidate();
    }

    @Override
    public void dispose() {
        animating = false;
        try {
            if (getRenderingPipeline() != null) {
                getRenderingPipeline().dispose();
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
