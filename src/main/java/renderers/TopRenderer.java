/*
 * Draws the resting needles of a machine's level meters and turns a tap on any meter into a
 * permission target. Both drawOverlay and createBadge read the labels from tapeParams and map
 * scene rectangles to screen ones through toScreen; both do nothing until tapeParams, layoutInfo
 * and its contentBounds are set.
 */
package renderers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;

import androidx.annotation.NonNull;

import java.util.List;

import app.layout.LayoutBox;
import app.media.model.TransportCommand;
import app.model.HighlightTarget;
import app.model.Label;

import render.reel.BaseRenderer;

/**
 * The top layer: the level meters of the machine (the scene's labels). Needle meters show their
 * needle at rest. A tap on a meter is reported as VUPermission, so the view can ask for the
 * record-audio permission the meters need.
 */
public final class TopRenderer extends BaseRenderer {

    /**
     * One paint serves every needle, so colour and width are set again for each label.
     */
    public final Paint needlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TopRenderer(Context context) {
        super(context);
    }

    @Override
    public final void drawOverlay(Canvas canvas, @NonNull TransportCommand command, @NonNull PointF speeds) {
        List<Label> labels = tapeParams != null ? tapeParams.getEntries() : null;
        if (labels == null || layoutInfo == null || layoutInfo.contentBounds == null) {
            return;
        }
        LayoutBox origin = layoutInfo.contentBounds;
        for (Label label : labels) {
            // Only kind-1 labels with a positive length get a needle, but createBadge still treats
            // every label as a tap target.
            if (label.kind != 1 || label.length <= 0) {
                continue;
            }
            // The needle rests 45 degrees left of upright around its pivot.
            float pivotX = (float) (origin.left + (label.bounds.left + label.pivot.x) * scale);
            float pivotY = (float) (origin.top + (label.bounds.top + label.pivot.y) * scale);
            float length = (float) (label.length * scale);
            double angle = Math.toRadians(-45);
            needlePaint.setColor(label.color);
            // Thickness 30 at scale 0.2 gives 0.6, which is raised to the 1-pixel floor.
            needlePaint.setStrokeWidth(Math.max(1f, (float) (label.thickness * scale / 10)));
            canvas.save();
            // The clip keeps the needle inside its meter, and restore removes the clip before the
            // next label.
            canvas.clipRect(toScreen(label.bounds, origin));
            // At -45 degrees sin is -0.707 and cos is 0.707, so a length of 100 puts the tip 70.7
            // left of and 70.7 above the pivot.
            canvas.drawLine(pivotX, pivotY,
                    pivotX + (float) (Math.sin(angle) * length),
                    pivotY - (float) (Math.cos(angle) * length), needlePaint);
            canvas.restore();
        }
    }

    @Override
    public final HighlightTarget createBadge(int x, int y) {
        List<Label> labels = tapeParams != null ? tapeParams.getEntries() : null;
        if (labels == null || layoutInfo == null || layoutInfo.contentBounds == null) {
            return HighlightTarget.None;
        }
        for (Label label : labels) {
            // The first label whose rectangle holds the tap wins, whatever its kind.
            if (toScreen(label.bounds, layoutInfo.contentBounds).contains(x, y)) {
                return HighlightTarget.VUPermission;
            }
        }
        return HighlightTarget.None;
    }

    private Rect toScreen(Rect bounds, LayoutBox origin) {
        // Origin.left 10, bounds.left 100 and scale 0.5 give 60; the int casts truncate the
        // values.
        return new Rect((int) (origin.left + bounds.left * scale), (int) (origin.top + bounds.top * scale),
                (int) (origin.left + bounds.right * scale), (int) (origin.top + bounds.bottom * scale));
    }
}
