package records;

/**
 * A record of a layout found by its id (ItemFinder.findById).
 */
public class DataRecord {

    public int id;
}
