package items;

/**
 * The kind of an item of a layout (ItemFilter keeps the items of one key).
 */
public interface ItemKey {
}
