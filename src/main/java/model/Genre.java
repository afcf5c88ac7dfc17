package model;

import player.api.Metrics;
import player.api.Named;

/**
 * A genre from MediaStore.Audio.Genres with its member count. getCount() 5 marks it in a
 * MediaItemList, getDuration() gives its id there.
 */
public class Genre extends MediaItem implements Metrics, Named {
    public int trackCount;
    public long id;
    public String name;
    public long duration;

    public Genre(int trackCount, long id, String name) {
        this.trackCount = trackCount;
        this.id = id;
        this.name = name;
    }

    @Override
    public int getCount() {
        return 5;
    }

    @Override
    public long getDuration() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }
}
