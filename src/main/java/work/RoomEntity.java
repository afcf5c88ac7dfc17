package work;

/**
 * A stored entity with an id and a name.
 */
public class RoomEntity {
    public long id;
    public String name;
}
