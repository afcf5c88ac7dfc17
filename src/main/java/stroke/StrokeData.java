package stroke;

import android.graphics.Rect;

import java.util.List;

import app.model.TapeDataSource;

/**
 * The tape's path between the reels as line segments (x0, y0, x1, y1 each) and the paint it is
 * drawn with. The first segment starts on the left reel's tape pack and the last ends on the right
 * one; a 0, 0 end in the scene's path stands for those points and update fills them in as the
 * packs grow and shrink.
 */
public final class StrokeData {
    public Object points;
    public Object paint;

    /** True when the scene has a tape path. */
    public static boolean hasPoints(TapeDataSource source) {
        if (source == null) {
            return false;
        }
        List<?> rects = source.getRects();
        return rects != null && !rects.isEmpty();
    }

    /**
     * Moves the path's ends onto the packs: the tangent from the first guide to the left pack, on
     * its outer side, and from the last guide to the right pack.
     */
    public void update(TapeDataSource source, int leftX, int rightX, int centerY, Rect leftPack, Rect rightPack) {
        if (!(points instanceof float[]) || !hasPoints(source)) {
            return;
        }
        float[] p = (float[]) points;
        if (p.length < 4) {
            return;
        }
        float[] left = tangent(leftX, centerY, leftPack.width() / 2f, p[2], p[3], true);
        p[0] = left[0];
        p[1] = left[1];
        int n = p.length;
        float[] right = tangent(rightX, centerY, rightPack.width() / 2f, p[n - 4], p[n - 3], false);
        p[n - 2] = right[0];
        p[n - 1] = right[1];
    }

    private static float[] tangent(float cx, float cy, float r, float px, float py, boolean outerLeft) {
        double dx = px - cx;
        double dy = py - cy;
        double d = Math.sqrt(dx * dx + dy * dy);
        if (d <= r || d == 0) {
            return new float[]{cx + (outerLeft ? -r : r), cy};
        }
        double angle = Math.atan2(dy, dx);
        double alpha = Math.acos(r / d);
        double a1 = angle + alpha;
        double a2 = angle - alpha;
        double x1 = cx + r * Math.cos(a1);
        double x2 = cx + r * Math.cos(a2);
        double a = outerLeft ? (x1 < x2 ? a1 : a2) : (x1 > x2 ? a1 : a2);
        return new float[]{(float) (cx + r * Math.cos(a)), (float) (cy + r * Math.sin(a))};
    }
}
