package recorder;

/**
 * One tape recorder of the catalogue (AppUtils.initialize builds six): its name, where and when
 * it was made, its preview picture and the largest reel it takes. The scene of each machine is
 * drawn by app.overlay2.TapeRecorderRenderer, which picks it by name.
 */
public class RecorderInfo implements Cloneable {
    public int id;
    /** String resource of the machine's name (R.string.parts_recorder_*). */
    public int name;
    /** Catalogue group; the recorder picker lists category 1. */
    public int category;
    /** String resource of the maker's country (R.string.country_*). */
    public int descriptionResId;
    /** Year of make. */
    public int detail;
    /** Preview drawable shown in the picker. */
    public int imageResId;
    /** Largest reel the machine takes: 2 the 7" reel, 3 the 10.5" reel. */
    public int reelType;
    /** Marked as new in the picker. */
    public boolean featured;

    public RecorderInfo(int id, int name, int category, int descriptionResId, int detail, int imageResId, int reelType) {
        this.id = id;
        this.name = name;
        this.category = category;
        this.descriptionResId = descriptionResId;
        this.detail = detail;
        this.imageResId = imageResId;
        this.reelType = reelType;
    }

    @Override
    public RecorderInfo clone() {
        try {
            return (RecorderInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
