/*
 * Draws a rotary volume dial into an offscreen ARGB buffer and copies it onto the view's canvas on
 * every draw. loadBitmaps picks bitmaps for the current theme. On the first draw, layoutBitmaps
 * uses them and the view size to set the centre, bounds, the scaled track (theme 1) and the
 * buffer. drawVolume maps progress to an angle from -150 to 150 degrees and layers the following:
 * background and track arc for theme 1, then the foreground, then a dot ring for themes 2 to 5,
 * then the pointer. loadBitmaps must have run for the active theme before drawing, because the
 * later steps dereference those bitmaps.
 */
package com.syterel.jalrevik.Views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.AttributeSet;

import settings.AppSettings;

import dial.BaseDialView;

import graphics.BitmapUtils;
import app.ui.paint.PaintFactory;

import jalrevik.reel.tape.recorder.R;

import app.settings2.DisplaySettings;

public class VolumeView extends BaseDialView {
    /**
     * Size of the scaled track bitmap. It is set by layoutBitmaps only for theme 1 and read by
     * drawVolume to find the rotation pivot.
     */
    public int trackWidth;
    public int trackHeight;

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            // initialized is set only after layoutBitmaps succeeds, so a failed layout is retried
            // on the next draw.
            if (!this.initialized) {
                layoutBitmaps();
                this.initialized = true;
            }
            drawVolume(canvas);
        } catch (Exception e) {
            logging.ErrorLogger.log(e);
        }
    }

    public VolumeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void drawVolume(Canvas canvas) {
        // Maps progress to degrees: 0 gives -150, 0.5 gives 0, and 1 gives 150.
        double value = (this.progress * 300.0f) + (-150.0f);
        this.angle = value;
        Canvas tmp = new Canvas(this.buffer);
        // Clears the buffer so each frame starts from transparent pixels rather than from the
        // previous frame.
        tmp.drawColor(0, PorterDuff.Mode.CLEAR);
        if (DisplaySettings.getTheme() == 1) {
            tmp.drawBitmap(this.backgroundBitmap, null, this.bounds, null);
            double trackAngle = this.angle;
            int trackWidth = this.trackWidth;
            int trackHeight = this.trackHeight;
            boolean disableAnimation2 = AppSettings.isAnimationDisabled();
            boolean isSimpleTheme = DisplaySettings.getTheme() == 4 || DisplaySettings.getTheme() == 5;
            if (!disableAnimation2) {
                // Track segments sit on a circle whose radius is 37% of the view width.
                int trackRadius = (int) (this.width * 0.37d);
                int trackCenterX = trackWidth / 2;
                int trackCenterY = trackHeight / 2;
                // Places one segment every 3 degrees, up to but not including the truncated angle.
                // At angle 0 the steps run -149, -146, ... -2, which is 50 segments. At -150
                // (progress 0) none are drawn.
                for (int step = -149; step < ((int) trackAngle); step += 3) {
                    // Subtracting π/2 makes 0 degrees point straight up, because cos gives 0 and
                    // sin gives -1 there, and screen y grows downward.
                    double step2rad = Math.toRadians(step) - 1.5707963267948966d;
                    double trackX = (this.centerX - trackCenterX) + (trackRadius * Math.cos(step2rad));
                    double trackY = ((this.centerY + 0.5d) - trackCenterY) + (trackRadius * Math.sin(step2rad));
                    this.transformMatrix.reset();
                    // Rotates the segment about its own centre, then translates it so that centre
                    // lands on the circle, which keeps each segment tangent to the arc.
                    this.transformMatrix.postRotate(step, trackCenterX, trackCenterY);
                    this.transformMatrix.postTranslate((float) trackX, (float) trackY);
                    if (isSimpleTheme) {
                        Paint paint = PaintFactory.getPaint();
                        paint.setAlpha((int) Math.min(((step + 150) * 1.1190476f) + 20.0f, 255.0d));
                        tmp.drawBitmap(this.scaledTrackBitmap, this.transformMatrix, paint);
                        paint.setAlpha(255);
                    } else {
                        tmp.drawBitmap(this.scaledTrackBitmap, this.transformMatrix, PaintFactory.getPaint());
                    }
                }
            }
        }
        // The foreground is drawn for every theme, over any background and track.
        tmp.drawBitmap(this.foregroundBitmap, null, this.bounds, PaintFactory.getPaint());
        if (DisplaySettings.getTheme() == 2 || DisplaySettings.getTheme() == 3 || DisplaySettings.getTheme() == 4 || DisplaySettings.getTheme() == 5) {
            double dotsAngle = this.angle;
            boolean disableAnimation3 = AppSettings.isAnimationDisabled();
            // The dot ring uses a radius of 37.8% of the width, slightly outside the track radius.
            int dotRadius = (int) (this.width * 0.378d);
            int dotCenterX = this.dotOnBitmap.getWidth() / 2;
            int dotCenterY = this.dotOnBitmap.getHeight() / 2;
            Rect bounds = new Rect();
            double dotAngle = -150.0d;
            // Walks from -150 to 150 in 10-degree steps, giving 31 dots. The 151 bound keeps 150
            // itself in the loop.
            while (dotAngle <= 151.0d) {
                double dotAngleRad = Math.toRadians(dotAngle) - 1.5707963267948966d;
                double dotX = this.centerX + (dotRadius * Math.cos(dotAngleRad));
                double dotY = this.centerY + (dotRadius * Math.sin(dotAngleRad));
                // Multiples of 30 degrees (11 dots) are drawn at full size, centred on the ring
                // point.
                if (dotAngle % 30.0d == 0.0d) {
                    // A dot is lit when its angle is at or below the dial angle, but never at
                    // progress 0 and never with animation disabled. At angle 0 that lights the 16
                    // dots from -150 to 0.
                    tmp.drawBitmap(dotAngle <= dotsAngle && dotsAngle != -150.0d && !disableAnimation3 ? this.dotOnBitmap : this.dotOffBitmap, ((float) dotX) - dotCenterX, ((float) dotY) - dotCenterY, PaintFactory.getPaint());
                } else {
                    // Intermediate dots are drawn smaller than the ones on every 30 degrees
                    float dotXf = (float) dotX;
                    // The half-size is divided by 1.6, so intermediate dots are drawn at 62.5% of
                    // full size.
                    float thumbWidth = dotCenterX / 1.6f;
                    float dotYf = (float) dotY;
                    float thumbHeight = dotCenterY / 1.6f;
                    bounds.set((int) (dotXf - thumbWidth), (int) (dotYf - thumbHeight), (int) (dotXf + thumbWidth), (int) (dotYf + thumbHeight));
                    tmp.drawBitmap(dotAngle <= dotsAngle && dotsAngle != -150.0d && !disableAnimation3 ? this.dotOnBitmap : this.dotOffBitmap, null, bounds, PaintFactory.getPaint());
                }
                dotAngle += 10.0d;
            }
        }
        double a = this.angle;
        boolean disablePointerAnimation = AppSettings.isAnimationDisabled();
        double pointerAngleRad = Math.toRadians(a);
        int pointerOffset = this.pointerBitmap.getWidth() / 2;
        // Pointer radius is 28% of the width minus half the pointer width, because pointerX and
        // pointerY are top-left positions, not centres.
        int pointerRadius = ((int) (this.width * 0.28f)) - pointerOffset;
        double pointerX = (this.centerX - pointerOffset) + (pointerRadius * Math.cos(pointerAngleRad - 1.5707963267948966d));
        double pointerY = (this.centerY - pointerOffset) + (pointerRadius * Math.sin(pointerAngleRad - 1.5707963267948966d));
        this.transformMatrix.reset();
        // Rotates the pointer about its own centre by the dial angle, then moves it onto its
        // circle, the same approach as the track segments.
        this.transformMatrix.postRotate((float) a, this.pointerBitmap.getWidth() / 2, this.pointerBitmap.getHeight() / 2);
        this.transformMatrix.postTranslate((float) pointerX, (float) pointerY);
        // The off-pointer image is shown while muted or when animations are disabled.
        tmp.drawBitmap((this.muted || disablePointerAnimation) ? this.pointerOffBitmap : this.pointerBitmap, this.transformMatrix, PaintFactory.getPaint());
        canvas.drawBitmap(this.buffer, 0.0f, 0.0f, (Paint) null);
        // Detaches the buffer from the temporary canvas once the frame has been copied.
        tmp.setBitmap(null);
    }

    @Override
    public final void layoutBitmaps() {
        // Integer division, so an odd width or height puts the centre half a pixel to the left or
        // up.
        this.centerX = this.width / 2;
        this.centerY = this.height / 2;
        this.bounds.set(0, 0, this.width, this.height);
        this.bounds.width();
        this.bounds.centerX();
        if (DisplaySettings.getTheme() == 1) {
            // Scales the track in proportion to the background's fit to the view width, plus 3 and
            // 1 pixels of padding. For example, width 300 over a 600-wide background gives 0.5, so
            // a 40×20 track becomes 23×11.
            float scale = (float) this.width / this.backgroundBitmap.getWidth();
            this.trackWidth = ((int) (this.trackBitmap.getWidth() * scale)) + 3;
            this.trackHeight = ((int) (this.trackBitmap.getHeight() * scale)) + 1;
            // The old scaled track is recycled before it is replaced, so repeated layouts do not
            // keep stale bitmaps.
            BitmapUtils.recycle(this.scaledTrackBitmap);
            this.scaledTrackBitmap = Bitmap.createScaledBitmap(this.trackBitmap, this.trackWidth, this.trackHeight, false);
        }
        BitmapUtils.recycle(this.buffer);
        // The buffer is recreated at the view size. Bitmap.createBitmap throws for a zero width or
        // height, and onDraw's catch logs that case.
        this.buffer = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
    }

    @Override
    public final void loadBitmaps() {
        Resources resources = getResources();
        // Theme 1 loads a background and a track but no dots. Themes 2 to 5 load dots but no
        // background. Themes 2 and 3 share the foreground, pointer-off and dot-off images. Any
        // other theme value loads nothing and leaves the fields unchanged.
        switch (DisplaySettings.getTheme()) {
            case 1:
                this.backgroundBitmap = BitmapFactory.decodeResource(resources, R.drawable.xb_volume_background);
                this.foregroundBitmap = BitmapFactory.decodeResource(resources, R.drawable.xb_volume_foreground);
                this.pointerBitmap = BitmapFactory.decodeResource(resources, R.drawable.xb_volume_pointer);
                this.pointerOffBitmap = BitmapFactory.decodeResource(resources, R.drawable.xb_volume_pointer_off);
                this.trackBitmap = BitmapFactory.decodeResource(resources, R.drawable.xb_volume_track);
                return;
            case 2:
                this.foregroundBitmap = BitmapFactory.decodeResource(resources, R.drawable.xg_volume_foreground);
                this.pointerBitmap = BitmapFactory.decodeResource(resources, R.drawable.xg_volume_pointer);
                this.pointerOffBitmap = BitmapFactory.decodeResource(resources, R.drawable.xg_volume_pointer_off);
                this.dotOnBitmap = BitmapFactory.decodeResource(resources, R.drawable.xg_volume_dot_on);
                this.dotOffBitmap = BitmapFactory.decodeResource(resources, R.drawable.xg_volume_dot_off);
                return;
            case 3:
                this.foregroundBitmap = BitmapFactory.decodeResource(resources, R.drawable.xg_volume_foreground);
                this.pointerBitmap = BitmapFactory.decodeResource(resources, R.drawable.xa_volume_pointer);
                this.pointerOffBitmap = BitmapFactory.decodeResource(resources, R.drawable.xg_volume_pointer_off);
                this.dotOnBitmap = BitmapFactory.decodeResource(resources, R.drawable.xa_volume_dot_on);
                this.dotOffBitmap = BitmapFactory.decodeResource(resources, R.drawable.xg_volume_dot_off);
                return;
            case 4:
                this.foregroundBitmap = BitmapFactory.decodeResource(resources, R.drawable.xj_volume_foreground);
                this.pointerBitmap = BitmapFactory.decodeResource(resources, R.drawable.xj_volume_pointer);
                this.pointerOffBitmap = BitmapFactory.decodeResource(resources, R.drawable.xj_volume_pointer_off);
                this.dotOnBitmap = BitmapFactory.decodeResource(resources, R.drawable.xj_volume_dot_on);
                this.dotOffBitmap = BitmapFactory.decodeResource(resources, R.drawable.xj_volume_dot_off);
                return;
            case 5:
                this.foregroundBitmap = BitmapFactory.decodeResource(resources, R.drawable.xc_volume_foreground);
                this.pointerBitmap = BitmapFactory.decodeResource(resources, R.drawable.xc_volume_pointer);
                this.pointerOffBitmap = BitmapFactory.decodeResource(resources, R.drawable.xc_volume_pointer_off);
                this.dotOnBitmap = BitmapFactory.decodeResource(resources, R.drawable.xc_volume_dot_on);
                this.dotOffBitmap = BitmapFactory.decodeResource(resources, R.drawable.xc_volume_dot_off);
                return;
            default:
                return;
        }
    }
}
