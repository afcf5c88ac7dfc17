package recorder;

/**
 * One NAB adapter of the catalogue (ui.theme.AppHelpers.createPlasticItems): the hub insert that a
 * 10.5" reel is mounted with. previewId is its picture in the grid, imageId its fixed part in the
 * scene (0 for the plastic ones) and movingId the part that turns with the reel.
 */
public class NabAdapterInfo {
    public byte id;
    public int name;
    public int description;
    public int previewId;
    public int imageId;
    public int movingId;
    /** Marked as new in the grid. */
    public boolean featured;

    public NabAdapterInfo() {
    }

    public NabAdapterInfo(byte id, int previewId, int imageId, int movingId) {
        this.id = id;
        this.previewId = previewId;
        this.imageId = imageId;
        this.movingId = movingId;
    }
}
