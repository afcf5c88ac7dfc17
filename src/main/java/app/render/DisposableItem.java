package app.render;

import android.graphics.Bitmap;

import items.ItemKey;

import player.api.Disposable;

/**
 * A scene item made ready to draw: its picture decoded at the scene's scale (bitmap may be null
 * when the picture could not be decoded) and its place on the buffer. dispose recycles the bitmap.
 */
public final class DisposableItem implements Disposable {
    public final ItemKey group;
    public Bitmap bitmap;
    public final int x;
    public final int y;
    public final int width;
    public final int height;

    public DisposableItem(ItemKey group, Bitmap bitmap, int x, int y) {
        this.group = group;
        this.bitmap = bitmap;
        this.x = x;
        this.y = y;
        this.width = bitmap != null ? bitmap.getWidth() : 0;
        this.height = bitmap != null ? bitmap.getHeight() : 0;
    }

    @Override
    public void dispose() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = null;
    }
}
