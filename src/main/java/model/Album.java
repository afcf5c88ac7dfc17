package model;

import java.util.ArrayList;

/**
 * An album-artist group: the artists whose songs share one (album) artist name, with the ids of
 * every artist under that name.
 */
public class Album extends Artist {
    public ArrayList<Long> artistIds = new ArrayList<>();

    public Album(String name) {
        this.name = name;
    }
}
