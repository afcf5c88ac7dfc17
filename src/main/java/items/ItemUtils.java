package items;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.List;

import app.render.DisposableItem;

/**
 * Finds a scene item by its part and draws it at its place.
 */
public final class ItemUtils {

    private ItemUtils() {
    }

    /** The first item of the part, or null. */
    public static DisposableItem find(List<DisposableItem> items, ItemKey group) {
        if (items == null) {
            return null;
        }
        for (DisposableItem item : items) {
            if (item != null && item.group == group) {
                return item;
            }
        }
        return null;
    }

    /** Draws the item's bitmap at its place; a missing item or bitmap draws nothing. */
    public static void draw(Canvas canvas, Paint paint, DisposableItem item) {
        if (item == null || item.bitmap == null || item.bitmap.isRecycled()) {
            return;
        }
        canvas.drawBitmap(item.bitmap, (float) item.x, (float) item.y, paint);
    }
}
