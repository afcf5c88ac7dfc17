package model;

import java.util.ArrayList;

/**
 * An album-artist group: the artists whose songs share one (album) artist name, with the ids of
 * every artist under that name.
 */
public class Album extends MediaItem {
    public long id;
    public String name;
    public ArrayList<Long> artistIds = new ArrayList<>();
    public int albumCount;
    public int trackCount;

    public Album(String name) {
        this.name = name;
    }
}
