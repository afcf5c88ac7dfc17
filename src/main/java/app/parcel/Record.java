package app.parcel;

/**
 * The record RecordCreator reads back from a parcel: fields 1 to 9 of its layout (durationMs 1,
 * start 2, databaseId 3, localId 4, remoteId 5, startTime 6, endTime 7, targetKey 8, slot 9).
 */
public final class Record {
    public final int durationMs;
    public final int start;
    public final int databaseId;
    public final long localId;
    public final long remoteId;
    public final String startTime;
    public final String endTime;
    public final int targetKey;
    public final int slot;

    public Record(int durationMs, int start, int databaseId, long localId, long remoteId,
                  String startTime, String endTime, int targetKey, int slot) {
        this.durationMs = durationMs;
        this.start = start;
        this.databaseId = databaseId;
        this.localId = localId;
        this.remoteId = remoteId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.targetKey = targetKey;
        this.slot = slot;
    }
}
