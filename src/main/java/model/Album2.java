package model;

import player.api.Metrics;
import player.api.Named;

/**
 * An album from MediaStore.Audio.Albums. getCount() 2 marks it in a MediaItemList, getDuration()
 * gives its id there. Read elsewhere also as name (= title), artistName (= artist), start (= id).
 */
public class Album2 extends MediaItem implements Metrics, Named {
    public long id;
    public String title;
    public String artist;
    public String albumArt;
    public int songCount;
    public long duration;

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public long getDuration() {
        return id;
    }

    @Override
    public String getName() {
        return title;
    }
}
