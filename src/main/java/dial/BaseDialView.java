/*
 * The knob angle comes from the touch point relative to the view centre, measured clockwise from
 * the top, and maps linearly to a volume of 0..1. Touches in the gap at the bottom are ignored.
 * Each accepted turn stores the volume in AppSettings, sends it through the commander when one is
 * found, redraws and calls the listener. setVolume sets the knob from outside without storing or
 * sending anything. onSizeChanged and recycle clear initialized.
 */
package dial;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.internal.ads.h_2;
import com.google.android.gms.internal.ads.u_2;

import app.player.ServiceCommander;
import graphics.BitmapUtils;
import logging.ErrorLogger;
import settings.AppSettings;
import timers.PlaybackTimer;

/**
 * A volume knob turned by dragging around its centre over a 300 degree sweep (-150 to +150, 0 at
 * the top). A turn stores the volume, sends it to the player service and tells the listener.
 * Subclasses load their bitmaps, lay them out for the size and draw the knob.
 */
public abstract class BaseDialView extends View {
    /**
     * Cleared on each size change and in recycle; nothing in this class sets it back to true.
     */
    public boolean initialized;
    /** The volume, 0..1, and the knob angle in degrees it gives. */
    public float progress;
    public double angle;
    public boolean muted;
    public int width;
    public int height;
    public int centerX;
    public int centerY;
    public final Rect bounds = new Rect();
    public final Matrix transformMatrix = new Matrix();
    public Bitmap buffer;
    public Bitmap backgroundBitmap;
    public Bitmap foregroundBitmap;
    public Bitmap pointerBitmap;
    public Bitmap pointerOffBitmap;
    public Bitmap trackBitmap;
    public Bitmap scaledTrackBitmap;
    public Bitmap dotOnBitmap;
    public Bitmap dotOffBitmap;
    public PlaybackTimer.VolumeListener volumeChangedListener;

    public BaseDialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            // Runs from this constructor, before the subclass's own field initializers and
            // constructor body; a failure is logged and the view is still built.
            loadBitmaps();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    public abstract void loadBitmaps();

    public abstract void layoutBitmaps();

    public abstract void drawVolume(Canvas canvas);

    public void setVolumeChangedListener(PlaybackTimer.VolumeListener listener) {
        volumeChangedListener = listener;
    }

    public void setVolume(float volume) {
        // Clamped, e.g. 1.3 becomes 1; the mute flag is read from settings again on each call.
        progress = Math.max(0f, Math.min(1f, volume));
        muted = AppSettings.isMuted();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        initialized = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent or pager from taking the turn away once it has started.
                getParent().requestDisallowInterceptTouchEvent(true);
                turnTo(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                turnTo(event.getX(), event.getY());
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Turns the knob towards the touch point, within the sweep, and applies the new volume. */
    public final void turnTo(float x, float y) {
        try {
            // The x offset against the upward y offset gives 0 at the top and grows clockwise: a
            // touch straight right of the centre gives 90, straight left gives -90.
            double degrees = Math.toDegrees(Math.atan2(x - getWidth() / 2f, getHeight() / 2f - y));
            // The 60 degrees around the bottom are a dead zone: the knob keeps its last value.
            if (degrees < -150 || degrees > 150) {
                return;
            }
            // E.g. -150 gives 0, 0 gives 0.5, and 90 gives (90 + 150) / 300 = 0.8.
            float volume = (float) ((degrees + 150.0) / 300.0);
            progress = volume;
            AppSettings.setVolume(volume);
            ServiceCommander commander = h_2.m(ServiceCommander.class);
            // With no commander the volume is still stored and drawn.
            if (commander != null) {
                commander.setVolume(u_2.s(volume));
            }
            invalidate();
            if (volumeChangedListener != null) {
                volumeChangedListener.onVolumeChanged();
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /** Frees the bitmaps when the dial goes away. */
    public void recycle() {
        BitmapUtils.recycle(buffer);
        BitmapUtils.recycle(backgroundBitmap);
        BitmapUtils.recycle(foregroundBitmap);
        BitmapUtils.recycle(pointerBitmap);
        BitmapUtils.recycle(pointerOffBitmap);
        BitmapUtils.recycle(trackBitmap);
        BitmapUtils.recycle(scaledTrackBitmap);
        BitmapUtils.recycle(dotOnBitmap);
        BitmapUtils.recycle(dotOffBitmap);
        // The fields are nulled after recycling so nothing draws a recycled bitmap; nothing here
        // loads the bitmaps again.
        buffer = backgroundBitmap = foregroundBitmap = pointerBitmap = pointerOffBitmap = null;
        trackBitmap = scaledTrackBitmap = dotOnBitmap = dotOffBitmap = null;
        initialized = false;
    }
}
