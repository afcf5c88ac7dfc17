/*
 * Draws the bar itself on top of what AnimatedSeekBar draws: a track band, the played part, and a
 * round thumb at the current fraction. While the bar is not being dragged, each frame calls
 * advance and schedules the next frame. Redrawing goes on until the command is Stop, the view is
 * hidden or a drag starts. On touch down the bar blocks parent interception and calls
 * notifyPaused; moves set the position from the finger, and letting go sends that position through
 * the commander.
 */
package com.syterel.views.Views.SeekBars;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;

import com.google.android.gms.internal.ads.h_2;

import app.media.model.TransportCommand;
import app.player.ServiceCommander;
import logging.ErrorLogger;
import seekbars.AnimatedSeekBar;

/**
 * The player's track position bar. It draws the played part over the track, runs while playing or
 * winding, and lets the user drag it: taking hold tells the listeners (the player pauses), letting
 * go sends the new position to the service.
 */
public class MusicBar extends AnimatedSeekBar {
    public final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public boolean dragging;

    public MusicBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(0x55808080);
        TypedValue value = new TypedValue();
        // The theme accent is used only when it resolves to a plain color int; any other kind of
        // value falls back to the fixed color.
        boolean resolved = context.getTheme().resolveAttribute(android.R.attr.colorAccent, value, true);
        progressPaint.setColor(resolved && value.type >= TypedValue.TYPE_FIRST_COLOR_INT
                && value.type <= TypedValue.TYPE_LAST_COLOR_INT ? value.data : 0xFFE0A030);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            // While dragging, the finger sets the position, so advance is skipped.
            if (!dragging) {
                advance();
            }
            float height = getHeight();
            // The band runs from 40% to 60% of the height, e.g. from 20 to 30 on a 50 px view.
            float barTop = height * 0.4f;
            float barBottom = height * 0.6f;
            float left = getPaddingLeft();
            float right = getWidth() - getPaddingRight();
            canvas.drawRect(left, barTop, right, barBottom, trackPaint);
            // Example: padding left 10 and right edge 110 with fraction 0.25 give x = 10 + 100 *
            // 0.25 = 35.
            float x = left + (right - left) * getFraction();
            canvas.drawRect(left, barTop, x, barBottom, progressPaint);
            canvas.drawCircle(x, height / 2f, height * 0.3f, progressPaint);
            // The bar keeps drawing itself while its position runs.
            if (!dragging && command != TransportCommand.Stop && isShown()) {
                postInvalidateOnAnimation();
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a duration a finger position cannot map to a time, so the touch is not taken.
        if (!isEnabled() || duration <= 0) {
            return false;
        }
        try {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    notifyPaused();
                    moveTo(event.getX());
                    return true;
                case MotionEvent.ACTION_MOVE:
                    moveTo(event.getX());
                    return true;
                case MotionEvent.ACTION_UP:
                    moveTo(event.getX());
                    dragging = false;
                    // With no commander the new position stays only on the bar.
                    ServiceCommander commander = h_2.m(ServiceCommander.class);
                    if (commander != null) {
                        commander.seekTo((int) position);
                    }
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    // A cancelled gesture ends the drag without seeking.
                    dragging = false;
                    return true;
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return super.onTouchEvent(event);
    }

    public final void moveTo(float x) {
        float left = getPaddingLeft();
        float width = getWidth() - getPaddingRight() - left;
        // Clamped to 0..1: with left 10 and width 100, x 135 gives 1.25, which is clamped to 1,
        // the full duration; a zero width gives 0.
        float fraction = width > 0 ? Math.max(0f, Math.min(1f, (x - left) / width)) : 0f;
        setPosition((int) (fraction * duration));
    }
}
