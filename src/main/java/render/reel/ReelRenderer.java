/*
 * Draws a pair of spinning tape reels, with the tape pack passing from one reel to the other as
 * playback progresses. onDetach lays out geometry from the tape data and config. onReset allocates
 * the rotation matrix and the two reel-sized scratch bitmaps, resolves the skin items and prepares
 * the tape stroke points. drawOverlay then paints shadows, masked backgrounds, tape, foregrounds,
 * labels, nab adapters and spindles in that order, rotating each side by its value in speeds.
 * onReset sizes its bitmaps from reelSize, so onDetach must run first, and drawing uses onReset's
 * matrix.
 */
package render.reel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import anim.AnimStyles;

import app.layout.LayoutBox;
import app.media.model.TransportCommand;
import app.model.HighlightTarget;
import app.model.TapeDataSource;
import app.overlay2.PageOverlay;
import app.filter.ItemFinder;

import stroke.StrokeData;

import logging.ErrorLogger;

import graphics.BitmapUtils;
import app.ui.paint.PaintFactory;

import skin.Group;

import app.render.DisposableItem;
import items.ItemUtils;

import java.util.ArrayList;
import java.util.List;

public final class ReelRenderer extends BaseRenderer {

    /**
     * Flag 1 is Paint.ANTI_ALIAS_FLAG. The transfer mode is switched to DST_IN only while a mask
     * is drawn.
     */
    public final Paint reelPaint;

    public final PorterDuffXfermode dstInXfermode;
    /**
     * Full bounds of the tape bitmap, stretched into leftDstRect and rightDstRect, which
     * updateAngle sizes to each side's tape pack.
     */
    public final Rect tapeSourceRect;
    public final Rect leftDstRect;
    public final Rect rightDstRect;

    /**
     * Shared by every rotated draw and reset before each use. dispose and onReset set it to null,
     * and onReset then recreates it.
     */
    public Matrix matrix;
    /**
     * Progress value last laid out. The value -1 makes the first updateAngle call compute.
     */
    public float lastAngle;
    public final StrokeData tapeStrokePaint;

    public DisposableItem outerShadow;
    public DisposableItem reelBackground;
    public DisposableItem backgroundMask;
    public DisposableItem tape;
    public DisposableItem innerShadow;
    public DisposableItem foreground;
    public DisposableItem foregroundMask;
    public DisposableItem label;
    public DisposableItem nabBackground;
    public DisposableItem nabForeground;
    public DisposableItem spindle;

    /**
     * Scratch bitmaps, reelSize pixels square, that each masked pass builds into before copying to
     * the canvas. On each side the background and foreground passes reuse the same bitmap.
     */
    public Bitmap leftBitmap;
    public Bitmap rightBitmap;

    /**
     * The outer and inner diameters are the config sizes times scale. tapeWidth is half their
     * difference, which is the radius range the tape pack covers.
     */
    public int outerDiameter;
    public int innerDiameter;
    public int reelSize;

    public int tapeWidth;

    /**
     * Screen-space reel centers. The origin points below are a center minus half of the image's
     * size, so each image draws centered.
     */
    public Point leftCenter = new Point();
    public Point rightCenter = new Point();

    public Point leftOrigin = new Point();
    public Point rightOrigin = new Point();
    public Point leftNabOrigin = new Point();
    public Point rightNabOrigin = new Point();
    public Point leftSpindleOrigin = new Point();
    public Point rightSpindleOrigin = new Point();


    public ReelRenderer(Context context){
        super(context);
        this.lastAngle = -1.0f;
        this.reelPaint = new Paint(1);
        this.dstInXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        this.tapeSourceRect = new Rect();
        this.leftDstRect = new Rect();
        this.rightDstRect = new Rect();
        this.tapeStrokePaint = new StrokeData();
    }


    @Override
    public final void drawOverlay(Canvas canvas, @NonNull TransportCommand command, @NonNull PointF speeds){
        PageOverlay pageData = ((PageOverlay)this.model);
        List<DisposableItem> pageItems = pageData.items;
        if(pageItems == null){
            return;
        }

        // Receives the motion progress, not an angle, and resizes the tape rects only when that
        // value has changed.
        this.updateAngle(this.state.progress);

        // The outer shadow sits down and to the right of each reel by reelSize/25, e.g. 25 px for
        // reelSize 635. The inner shadow in drawReel uses reelSize/38, which is 16 px there.
        int shadowOffset = this.reelSize / 25;
        if(this.outerShadow != null){
            canvas.drawBitmap(this.outerShadow.bitmap, (float)(this.leftOrigin.x + shadowOffset), (float)(this.leftOrigin.y + shadowOffset), null);
            canvas.drawBitmap(this.outerShadow.bitmap, (float)(this.rightOrigin.x + shadowOffset), (float)(this.rightOrigin.y + shadowOffset), null);
        }

        if(this.reelBackground != null){
            // Without a mask the background is drawn unrotated. With a mask it goes through
            // drawReelPair, so it turns with the reel.
            if(this.backgroundMask == null){
                canvas.drawBitmap(this.reelBackground.bitmap, (float) this.leftOrigin.x, (float) this.leftOrigin.y, null);
                canvas.drawBitmap(this.reelBackground.bitmap, (float) this.rightOrigin.x, (float) this.rightOrigin.y, null);
            } else {
                this.drawReelPair(canvas, this.leftOrigin, speeds.x, this.reelBackground, this.backgroundMask, this.leftBitmap);
                // For reelType 3 the right reel swaps its background and foreground items, both
                // here and in the drawReel call below.
                this.drawReelPair(canvas, this.rightOrigin, speeds.y, this.config.reelType == 3 ? this.foreground : this.reelBackground, this.backgroundMask, this.rightBitmap);
            }
        }

        // Tape segments prepared in onReset and updateAngle are drawn as lines when the tape data
        // has points.
        if(this.tapeStrokePaint != null && StrokeData.hasPoints(this.tapeParams)){

            canvas.drawLines((float[]) tapeStrokePaint.points, (Paint) tapeStrokePaint.paint);

        }


        if(this.tape != null){
            // The left pack grows and the right pack shrinks with progress, so the same tape image
            // is drawn at two sizes.
            canvas.drawBitmap(this.tape.bitmap, (Rect) this.tapeSourceRect, (Rect) this.leftDstRect, PaintFactory.getPaint());
            canvas.drawBitmap(this.tape.bitmap, (Rect) this.tapeSourceRect, (Rect) this.rightDstRect, PaintFactory.getPaint());
        }

        // speeds.x turns the left reel and speeds.y turns the right. Matrix rotations are in
        // degrees and are negated, so positive values turn the image counterclockwise on screen.
        this.drawReel(canvas, this.leftCenter, this.leftOrigin, this.leftNabOrigin, speeds.x, this.foreground, this.foregroundMask, this.leftBitmap);
        this.drawReel(canvas, this.rightCenter, this.rightOrigin, this.rightNabOrigin, speeds.y, this.config.reelType == 3 ? this.reelBackground : this.foreground, this.foregroundMask, this.rightBitmap);

        if(spindle != null){
            canvas.drawBitmap(this.spindle.bitmap, (float)leftSpindleOrigin.x, (float)leftSpindleOrigin.y, null);
            canvas.drawBitmap(this.spindle.bitmap, (float)rightSpindleOrigin.x, (float)rightSpindleOrigin.y, null);
        }
    }


    /**
     * Draws one reel's upper layers at the reel's position. These are the inner shadow, rotated
     * about its own center and moved to the reel center, then the masked foreground, the label,
     * the fixed nab background and the rotating nab foreground. The matrix is left holding the
     * foreground rotation so the label step can reuse it.
     */
    public final void drawReel(Canvas canvas, Point center, Point leftTopCorner, Point nabCorner, float angle, DisposableItem foregroundBitmap, DisposableItem maskBitmap, Bitmap targetBitmap){
        if(this.innerShadow != null){
            this.matrix.reset();
            // The rotation pivots at half the width on both axes, so only a square shadow image
            // turns about its center.
            int shadowRadius = this.innerShadow.width / 2;
            this.matrix.postRotate(-angle, (float)shadowRadius, (float)shadowRadius);
            int shadowOffset = this.reelSize / 38;
            this.matrix.postTranslate((float)(center.x - shadowRadius + shadowOffset), (float)(center.y - shadowRadius + shadowOffset));
            canvas.drawBitmap(this.innerShadow.bitmap, this.matrix, null);
        }

        if(foregroundBitmap != null && maskBitmap != null){
            this.matrix.reset();
            this.matrix.postRotate(-angle, (float)(this.reelSize / 2), (float)(this.reelSize / 2));
            // For reelType 2 the scratch bitmap is cleared first. Otherwise the new foreground is
            // drawn over whatever the bitmap last held.
            if(this.config.reelType == 2){
                targetBitmap.eraseColor(Color.TRANSPARENT);
            }

            Canvas maskCanvas = new Canvas(targetBitmap);
            this.reelPaint.setXfermode(this.dstInXfermode);
            maskCanvas.drawBitmap(foregroundBitmap.bitmap, 0.0F, 0.0F, null);
            // DST_IN keeps the foreground's pixels only where the rotated mask is opaque, scaling
            // their alpha by the mask's alpha. The cut-out shape turns while the foreground image
            // itself stays still.
            maskCanvas.drawBitmap(maskBitmap.bitmap, this.matrix, this.reelPaint);
            this.reelPaint.setXfermode(null);
            canvas.drawBitmap(targetBitmap, (float)leftTopCorner.x, (float)leftTopCorner.y, null);
        }

        if(this.label != null){
            // The label turns with the reel, reusing the foreground step's rotation or setting
            // the same rotation when that step was skipped.
            if(foregroundBitmap == null || maskBitmap == null){
                this.matrix.reset();
                this.matrix.postRotate(-angle, (float)(this.reelSize / 2), (float)(this.reelSize / 2));
            }
            // After this the matrix also holds the translation, so later steps must reset it
            // before reuse, as the nab step does.
            this.matrix.postTranslate((float)leftTopCorner.x, (float)leftTopCorner.y);
            canvas.drawBitmap(this.label.bitmap, this.matrix, PaintFactory.getPaint());
        }

        if(this.nabBackground != null){
            canvas.drawBitmap(this.nabBackground.bitmap, (float)nabCorner.x, (float)nabCorner.y, PaintFactory.getPaint());
        }

        if(this.nabForeground != null){
            this.matrix.reset();
            int nabRadius = this.nabForeground.width / 2;
            this.matrix.postRotate(-angle, (float)nabRadius, (float)nabRadius);
            this.matrix.postTranslate((float)nabCorner.x, (float)nabCorner.y);
            canvas.drawBitmap(this.nabForeground.bitmap, this.matrix, null);
        }

    }


    /**
     * Applies drawReel's masked composition to the background layer. The background is drawn
     * unrotated into targetBitmap, the rotated mask is applied with DST_IN, and the result is
     * copied to the canvas at position. Nothing is drawn unless both items exist.
     */
    public final void drawReelPair(Canvas canvas, Point position, float angle, DisposableItem backgroundBitmap, DisposableItem maskBitmap, Bitmap targetBitmap){
        if(backgroundBitmap != null && maskBitmap != null){
            if(this.config.reelType == 2){
                targetBitmap.eraseColor(Color.TRANSPARENT);
            }
            Canvas maskCanvas = new Canvas(targetBitmap);
            this.reelPaint.setXfermode(this.dstInXfermode);
            maskCanvas.drawBitmap(backgroundBitmap.bitmap, 0.0F, 0.0F, null);
            this.matrix.reset();
            this.matrix.postRotate(-angle, (float)(this.reelSize / 2), (float)(this.reelSize / 2));
            maskCanvas.drawBitmap(maskBitmap.bitmap, this.matrix, this.reelPaint);
            this.reelPaint.setXfermode(null);
            canvas.drawBitmap(targetBitmap, (float)position.x, (float)position.y, null);
        }
    }


    /**
     * Sizes the tape packs from progress. The left radius is innerDiameter/2 plus tapeWidth times
     * progress, and the right radius is outerDiameter/2 minus that amount. With outer 200 and
     * inner 60 (tapeWidth 70) at progress 0.5, the amount is 35 and both radii are 65. At progress
     * 0 the left pack is the 30 px hub and the right pack is full at 100.
     */
    public final void updateAngle(float angle){
        // Changes of 1e-6 or less skip the rect and stroke updates, which would otherwise run on
        // every frame.
        if(Math.abs(angle - this.lastAngle) > 1.0E-6F){
            int tapeLengthPx = (int)((float)this.tapeWidth * angle);

            int leftReelRadius = this.innerDiameter / 2 + tapeLengthPx;
            int leftOffsetX = this.leftCenter.x - leftReelRadius;
            int leftOffsetY = this.leftCenter.y - leftReelRadius;
            this.leftDstRect.set(leftOffsetX, leftOffsetY, leftReelRadius * 2 + leftOffsetX, leftReelRadius * 2 + leftOffsetY);

            int rightReelRadius = this.outerDiameter / 2 - tapeLengthPx;
            int rightOffsetX = this.rightCenter.x - rightReelRadius;
            int rightOffsetY = this.rightCenter.y - rightReelRadius;
            this.rightDstRect.set(rightOffsetX, rightOffsetY, rightReelRadius * 2 + rightOffsetX, rightReelRadius * 2 + rightOffsetY);
            this.lastAngle = angle;


            if(this.tapeStrokePaint != null){
                // The stroke endpoints follow the rect edges, so they are refreshed whenever the
                // rects change.
                this.tapeStrokePaint.update(this.tapeParams, this.leftCenter.x, this.rightCenter.x, this.leftCenter.y, this.leftDstRect, this.rightDstRect);
            }

        }
    }


    /**
     * Frees the matrix and both scratch bitmaps, logging any exception instead of throwing it.
     * onReset must run again before drawing.
     */
    @Override
    public final void dispose(){
        try {
            if(this.matrix != null){
                this.matrix.reset();
                this.matrix = null;
            }
            BitmapUtils.recycle(this.leftBitmap);
            BitmapUtils.recycle(this.rightBitmap);
        } catch (Exception e){
            ErrorLogger.log(e);
        }
    }


    /**
     * Lays out reel geometry from the selected tape items and the config. Item 3 gives the left
     * center and item 4 the right center, both in unscaled coordinates that are scaled, rounded
     * and shifted by the content origin. When an item is absent, that center keeps its previous
     * value. The left case also needs a config, and without both it leaves reelSize untouched as
     * well.
     */
    @Override
    public final void onDetach(){
        LayoutBox leftPadding = (LayoutBox) ItemFinder.findById(this.tapeParams.getSelectedItems(), 3);
        if(leftPadding != null && this.config != null){
            int reelType = this.config.reelType;
            if(reelType == 0){
                throw null;
            }
            // reelSize is a fixed base per reel type times scale, rounded, and types other than 2
            // and 3 use 1270. At scale 0.5, type 2 gives 889.
            switch(reelType){
                case 2: { this.reelSize = (int)Math.round(1778.0 * this.scale); break; }
                case 3: { this.reelSize = (int)Math.round(2667.0 * this.scale); break; }
                default: { this.reelSize = (int)Math.round(1270.0 * this.scale); break; }
            }
            this.leftCenter = new Point((int)Math.round(leftPadding.left * this.scale) + this.layoutInfo.contentBounds.left, (int)Math.round(leftPadding.top * scale) + this.layoutInfo.contentBounds.top);
        }

        LayoutBox rightPadding = (LayoutBox) ItemFinder.findById(this.tapeParams.getSelectedItems(), 4);
        if(rightPadding != null){
            this.rightCenter = new Point((int)Math.round(rightPadding.left * this.scale) + this.layoutInfo.contentBounds.left, (int)Math.round(rightPadding.top * scale) + this.layoutInfo.contentBounds.top);
        }

        // The origins place the reelSize-square images centered on each reel center.
        int reelHalfSize = this.reelSize / 2;

        this.leftOrigin = new Point(this.leftCenter.x - reelHalfSize, this.leftCenter.y - reelHalfSize);
        this.rightOrigin = new Point(this.rightCenter.x - reelHalfSize, this.rightCenter.y - reelHalfSize);

        ArrayList<DisposableItem> pageItems = ((PageOverlay)this.model).items;

        DisposableItem nab = ItemUtils.find(pageItems, Group.ReelNabAdapterForegroound);
        // The nab origins use the foreground nab's width, or the background nab's width when there
        // is no foreground nab. If neither exists, the old origins stay.
        nab = (nab != null) ? nab : ItemUtils.find(pageItems, Group.ReelNabAdapterBackgroound);

        if(nab != null){
            int nabHalfSize = nab.width / 2;
            this.leftNabOrigin = new Point(this.leftCenter.x - nabHalfSize, this.leftCenter.y - nabHalfSize);
            this.rightNabOrigin = new Point(this.rightCenter.x - nabHalfSize, this.rightCenter.y - nabHalfSize);
        }

        DisposableItem spindleItem = ItemUtils.find(pageItems, Group.ReelSpindle);
        if(spindleItem != null){
            int spindleHalfSize = spindleItem.width / 2;
            this.leftSpindleOrigin = new Point(this.leftCenter.x - spindleHalfSize, this.leftCenter.y - spindleHalfSize);
            this.rightSpindleOrigin = new Point(this.rightCenter.x - spindleHalfSize, this.rightCenter.y - spindleHalfSize);
        }

        // The diameters are cast to int, dropping fractions. For example, outerSize 400 and
        // innerSize 120 at scale 0.5 give 200 and 60, so tapeWidth is 70.
        double activeHeight = this.config.outerSize * this.scale;

        this.outerDiameter = (int) (activeHeight);
        this.innerDiameter = (int) (this.config.innerSize * this.scale);

        this.tapeWidth = (this.outerDiameter - this.innerDiameter) / 2;

        DisposableItem tapeItem = ItemUtils.find(pageItems, Group.ReelTape);
        if(tapeItem != null){
            this.tapeSourceRect.set(0, 0, tapeItem.width, tapeItem.height);
        }

        // Lays the rects out as at full progress. Clearing lastAngle makes this recompute every time.
        this.lastAngle = -1.0f;
        this.updateAngle(1.0F);

        // The stroke paint is created only once, semi-transparent (alpha 192) with width 2, and is
        // reused on later layouts.
        if(this.tapeStrokePaint != null && this.tapeStrokePaint.paint == null){
            this.tapeStrokePaint.paint = new Paint();
            ((Paint) this.tapeStrokePaint.paint).setARGB(192, 65, 41, 35);
            ((Paint) this.tapeStrokePaint.paint).setAntiAlias(true);
            ((Paint) this.tapeStrokePaint.paint).setStrokeWidth(2.0f);
        }

    }


    /**
     * Hit-tests a point against the reels. For reelType 3, a circle of radius reelSize/8 around
     * either center reports the nab adapter first. Next, a point inside a reel's circle of radius
     * reelSize/2 reports that reel, with the left reel winning where the circles overlap, and any
     * other point reports None. With reelSize 640 the nab radius is 80 and the reel radius is 320.
     */
    @Override
    public final HighlightTarget createBadge(int x, int y){
        HighlightTarget target = HighlightTarget.None;
        int nabSize = this.reelSize >> 3;
        if(this.config.reelType == 3){
            if(AnimStyles.isPointInCircle(this.leftCenter.x, this.leftCenter.y, nabSize, x, y)){
                return HighlightTarget.NabAdapter;
            }
            if(AnimStyles.isPointInCircle(this.rightCenter.x, this.rightCenter.y, nabSize, x, y)){
                return HighlightTarget.NabAdapter;
            }
        }
        if(AnimStyles.isPointInCircle(this.leftCenter.x, this.leftCenter.y, this.reelSize / 2, x, y)){
            target = HighlightTarget.LeftReel;
        } else if(AnimStyles.isPointInCircle(this.rightCenter.x, this.rightCenter.y, this.reelSize / 2, x, y)){
            target = HighlightTarget.RightReel;
        }
        return target;
    }


    @Override
    public final void onReset(){
        // Recycles the previous bitmaps before allocating new ones at the current reelSize.
        // Bitmap.createBitmap throws on a zero size, so reelSize must already be laid out.
        try {
            if(this.matrix != null){
                this.matrix.reset();
                this.matrix = null;
            }
            BitmapUtils.recycle(this.leftBitmap);
            BitmapUtils.recycle(this.rightBitmap);
        } catch(Exception e){
            ErrorLogger.log(e);
        }

        this.matrix = new Matrix();
        this.leftBitmap = Bitmap.createBitmap(this.reelSize, this.reelSize, Bitmap.Config.ARGB_8888);
        this.rightBitmap = Bitmap.createBitmap(this.reelSize, this.reelSize, Bitmap.Config.ARGB_8888);


        if(this.tapeStrokePaint != null){
            final TapeDataSource tapeParams = this.tapeParams;
            final float scale = (float)this.layoutInfo.scale;
            final LayoutBox padding = this.layoutInfo.contentBounds;

            // Each tape rect becomes one line segment from its scaled top-left corner to its
            // scaled bottom-right corner, four floats per segment as drawLines expects. With scale
            // 2 and content origin (10, 20), rect (5, 5, 15, 5) becomes (20, 30, 40, 30).
            if(StrokeData.hasPoints(tapeParams)){
                List<RectF> rectList = tapeParams.getRects();
                float[] posBound = new float[rectList.size() * 4];
                int index = 0;
                for(RectF rect : rectList){
                    float x0 = (rect.left * scale) + padding.left;
                    float y0 = (rect.top * scale) + padding.top;
                    float x1 = (rect.right * scale) + padding.left;
                    float y1 = (rect.bottom * scale) + padding.top;
                    posBound[index++] = x0;
                    posBound[index++] = y0;
                    posBound[index++] = x1;
                    posBound[index++] = y1;
                }

                this.tapeStrokePaint.points = posBound;
            }

            this.tapeStrokePaint.update(tapeParams, this.leftCenter.x, this.rightCenter.x, this.leftCenter.y, this.leftDstRect, this.rightDstRect);
        }

        ArrayList<DisposableItem> items = ((PageOverlay)this.model).items;
        // Without items the skin lookups are skipped and the item fields keep their previous
        // values.
        if(items == null){
            return;
        }

        // Each lookup may return null, and the draw methods skip any layer whose item is missing.
        this.outerShadow = ItemUtils.find(items, Group.ReelOuterShadow);
        this.reelBackground = ItemUtils.find(items, Group.ReelBackground);
        this.backgroundMask = ItemUtils.find(items, Group.ReelBackgroundMask);
        this.tape = ItemUtils.find(items, Group.ReelTape);
        this.innerShadow = ItemUtils.find(items, Group.ReelInnerShadow);
        this.foreground = ItemUtils.find(items, Group.ReelForeground);
        this.foregroundMask = ItemUtils.find(items, Group.ReelForegroundMask);
        this.label = ItemUtils.find(items, Group.ReelLabel);
        this.nabBackground = ItemUtils.find(items, Group.ReelNabAdapterBackgroound);
        this.nabForeground = ItemUtils.find(items, Group.ReelNabAdapterForegroound);
        this.spindle = ItemUtils.find(items, Group.ReelSpindle);
    }


}
