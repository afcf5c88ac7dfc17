package model;

/**
 * A folder holding songs: its name, its path and how many songs it holds.
 */
public class Folder extends MediaItem implements player.api.Named {
    public String name;
    public String path;
    public int songCount;
    public long duration;

    @Override
    public String getName() {
        return name;
    }
}
