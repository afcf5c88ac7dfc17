package items;

/**
 * An item of a layout with its kind: a picture (drawableId) placed at left, top and sized width
 * by height, in scene units. right and bottom are its far edges.
 */
public class Item {

    public ItemKey key;
    public int left;
    public int top;
    public int width;
    public int height;
    public int right;
    public int bottom;
    public int drawableId;

    public Item(ItemKey key, int left, int top, int width, int height, int drawableId) {
        this.key = key;
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
        this.right = left + width;
        this.bottom = top + height;
        this.drawableId = drawableId;
    }
}
