package model;

import player.api.Metrics;
import player.api.Named;

/**
 * An artist from MediaStore.Audio.Artists. getCount() 1 marks it in a MediaItemList, getDuration()
 * gives its id there. albumId is the album whose art stands for the artist (-1 while unknown).
 */
public class Artist extends MediaItem implements Metrics, Named {
    public long id;
    public String name;
    public int albumCount;
    public int trackCount;
    public long duration;
    public long albumId = -1;

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public long getDuration() {
        return id;
    }
}
