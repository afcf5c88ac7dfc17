/*
 * Caches the current theme's placeholder cover drawables and a background bitmap in static fields;
 * the covers stay null until load runs.
 */
package app.theme;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import graphics.BitmapUtils;
import jalrevik.reel.tape.recorder.R;

public final class ThemeAssets {
    public static Drawable coverSong;
    public static Drawable coverAlbum;
    public static Drawable coverArtist;
    public static Drawable coverGenre;
    public static Drawable coverFolder;
    public static Drawable coverEmptyLarge;
    public static Bitmap background;

    public static void load(Resources.Theme theme) {
        TypedArray values;

        values = theme.obtainStyledAttributes(new int[]{
                R.attr.attrCoverSong,
                R.attr.attrCoverAlbum,
                R.attr.attrCoverEmptyLarge,
                R.attr.attrCoverArtist,
                R.attr.attrCoverFolder,
                R.attr.attrCoverGenre
        });

        // Indices follow the attribute array, not the field order: coverEmptyLarge is third in the
        // array, so it is read at index 2.
        coverSong = values.getDrawable(0);
        coverAlbum = values.getDrawable(1);
        coverEmptyLarge = values.getDrawable(2);
        coverArtist = values.getDrawable(3);
        coverFolder = values.getDrawable(4);
        coverGenre = values.getDrawable(5);

        // Recycling returns the TypedArray for reuse, so it must come after every read.
        values.recycle();
    }

    public static void setBackground(Bitmap bitmap) {
        // The previous bitmap goes to BitmapUtils.recycle before replacement, so callers must not
        // keep using it.
        if (background != null)
            BitmapUtils.recycle(background);
        background = bitmap;
    }
}
