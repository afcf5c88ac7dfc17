package recorder;

/**
 * One reel of the catalogue (ja_2.p()): its name, picture and size. The scene draws it with the
 * tape wound between innerSize (the hub) and outerSize (a full reel), in scene units.
 */
public class LayoutOptions implements Cloneable {
    public int id;
    public int nameResId;
    public int descriptionResId;
    /** The reel's picture: the grid shows it and the scene draws the reel with it. */
    public int imageResId;
    /** Reel size: 2 the 7" reel, 3 the 10.5" reel. */
    public int reelType;
    /** Diameter of a full tape pack, in scene units. */
    public int outerSize;
    /** Diameter of the hub, in scene units. */
    public int innerSize;
    /** Tape length factor: how fast the reels turn for a given tape speed. */
    public float speed = 1f;
    /** Marked as new in the reel grid. */
    public boolean featured;

    public LayoutOptions(int id, int nameResId, int descriptionResId, int imageResId, int reelType) {
        this.id = id;
        this.nameResId = nameResId;
        this.descriptionResId = descriptionResId;
        this.imageResId = imageResId;
        this.reelType = reelType;
        // Hub and full pack in scene units (the 10.5" reel is 2667 wide, the 7" reel 1778).
        this.outerSize = reelType == 3 ? 2540 : 1700;
        this.innerSize = reelType == 3 ? 1000 : 600;
    }

    @Override
    public LayoutOptions clone() {
        try {
            return (LayoutOptions) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
