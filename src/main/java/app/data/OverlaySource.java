package app.data;

import java.util.ArrayList;

import items.Item;

/**
 * Items drawn over a scene that do not belong to the machine itself (the reels and their NAB
 * adapters), placed relative to the scene's origin.
 */
public class OverlaySource {
    public final ArrayList<Item> items = new ArrayList<>();
}
