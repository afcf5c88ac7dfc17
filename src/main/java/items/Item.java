package items;

/**
 * An item of a layout with its kind.
 */
public class Item {

    public ItemKey key;
}
