/*
 * Reuses the horizontal SeekBar by swapping width and height when measuring and sizing, then
 * rotating the canvas so its drawing stands upright. Touches are mapped by hand from the Y
 * coordinate. Every progress change re-runs onSizeChanged, so the drawables are laid out for the
 * swapped size.
 */
package com.syterel.views.Views.SeekBars;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * A seek bar standing upright: the bottom is 0 and the top is the maximum. setMimicEnabled makes
 * it look enabled or disabled while it stays usable (the volume bar while muted).
 */
public class VerticalSeekBar extends SeekBar {
    public boolean mimicEnabled = true;

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setMimicEnabled(boolean enabled) {
        mimicEnabled = enabled;
        // Only the alpha changes; isEnabled stays as it is, so a dimmed bar still takes touches.
        setAlpha(enabled ? 1f : 0.4f);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measured as if lying down, then the result is swapped back.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        canvas.rotate(-90);
        // After turning by -90 degrees the drawing lies above the view; shifting by -height brings
        // it back into view.
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // The drawable bounds follow the rotated size.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Once rotated, the horizontal paddings pad the vertical length. Example: height
                // 200, paddings 10 each and Y 100 give a length of 180 and fromBottom 90, so the
                // fraction is 0.5 and max 100 gives progress 50.
                int height = getHeight() - getPaddingLeft() - getPaddingRight();
                float fromBottom = getHeight() - getPaddingLeft() - event.getY();
                int progress = height > 0 ? Math.round(getMax() * Math.max(0f, Math.min(1f, fromBottom / height))) : 0;
                // setProgress tells the change listener.
                if (progress != getProgress()) {
                    super.setProgress(progress);
                    onSizeChanged(getWidth(), getHeight(), 0, 0);
                }
                break;
            default:
                break;
        }
        // Every action is consumed, so the bar keeps the whole gesture.
        return true;
    }
}
