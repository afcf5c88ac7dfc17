package model;

/**
 * An equalizer preset. type 2 is a user preset stored in user_eq_presets (id is its row id);
 * others are built in. bandValues holds the band levels as text. Read elsewhere also as
 * source (= type) and playlistId (= id).
 */
public class EqPreset {
    public int type;
    public int id = -1;
    public String name;
    public int bandCount;
    public String bandValues;
    public boolean useBb;
    public boolean bbEnable;
    public int bbValue;
}
