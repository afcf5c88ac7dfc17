package work;

/**
 * A plain copy of a RoomEntity (AppUtils.toPlainEntity).
 */
public final class PlainEntity {
    public final long id;
    public final String name;

    public PlainEntity(long id, String name) {
        this.id = id;
        this.name = name;
    }
}
