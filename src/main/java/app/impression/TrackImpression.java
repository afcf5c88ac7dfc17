/*
 * Draws one track as a centred column: the impression text as a heading, then artist, title, album
 * and a bracketed duration, each below the previous one. createPaints sets the column's centre,
 * width and top from the canvas size and builds the four paints. prepare recolours two of those
 * paints for high-contrast themes, and draw uses both the geometry and the paints, so createPaints
 * has to run before either.
 */
package app.impression;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;

import com.google.android.gms.internal.ads.u_2;

import model.Track;
import host.Host;
import jalrevik.reel.tape.recorder.R;
import androidx.core.content.ContextCompat;
import graphics.BitmapUtils;
import impressioncore.Impression;

public class TrackImpression extends Impression {

    /**
     * draw draws nothing when this is null.
     */
    public final Track track;
    public Paint titlePaint;
    public Paint artistPaint;
    public Paint albumPaint;
    public Paint countPaint;
    public double startY, startX, centerX;

    public TrackImpression(Host host, int forcedLayoutId, int forcedPaletteId, Track track) {
        super(host, forcedLayoutId, forcedPaletteId);
        this.track = track;
    }

    @Override
    public final void draw(Context context, Canvas canvas) {
        Track item = track;
        if (item == null)
            return;

        int posY;
        int posX = (int) startX;
        final int width = (int) centerX;

        // The heading is top-aligned at 12% of the height; the bottom edge it returns places
        // everything below it.
        posY = (int) TextDrawer.drawTextLayout(canvas, getText(), titlePaint, Layout.Alignment.ALIGN_CENTER,
                posX, (int)startY, width);

        // A heading that ends above 45% of the height is followed by a gap of 8 spacings, a taller
        // one by only 4, leaving more room for the lines below.
        if (posY < 0.45 * height)
            posY = (int) (posY + spacing * 8);
        else
            posY = (int) (posY + spacing * 4);

        // Each line is drawn only while posY is above 85% of the height, so a long heading can
        // push lower lines out. The artist and the title, which reuses the heading's paint, each
        // add 2 spacings, and the album adds 3.5.
        if (posY < height * 0.85)
            posY = (int) (TextDrawer.drawTextLayout(canvas, item.artist, artistPaint, Layout.Alignment.ALIGN_CENTER,
                    posX, posY, width) + spacing * 2);
        if (posY < height * 0.85)
            posY = (int) (TextDrawer.drawTextLayout(canvas, item.title, titlePaint, Layout.Alignment.ALIGN_CENTER,
                    posX, posY, width) + spacing * 2);

        if (posY < height * 0.85)
            posY = (int) (TextDrawer.drawTextLayout(canvas, item.album, albumPaint, Layout.Alignment.ALIGN_CENTER,
                    posX, posY, width) + spacing * 3.5);

        if (posY < height * 0.85)
            TextDrawer.drawTextLayout(canvas, "[" + u_2.l(item.duration) + "]", countPaint, Layout.Alignment.ALIGN_CENTER,
                    posX, posY,width);
    }

    @Override
    public final void prepare(Context context) {
        super.prepare(context);

        if (TextDrawer.isHighContrast(context)) {
            // Only the heading and duration paints change in high contrast; artist and album keep
            // their theme colours.
            titlePaint.setColor(ContextCompat.getColor(context, android.R.color.black));
            countPaint.setColor(ContextCompat.getColor(context, R.color.gray));
        }
    }

    @Override
    public final void createPaints(Context context) {
        super.createPaints(context);

        // With width 1000 the column is centred at x 700 and is 450 wide, spanning x 475 to 925.
        startX = (double) 0.7f * width;
        centerX = (double) 0.45f * width;
        startY = (double) 0.12f * height;

        artistPaint = new Paint();
        artistPaint.setTextSize((float) (textScale * 36.0));
        artistPaint.setColor(BitmapUtils.getThemeColor(R.attr.attrColorForeground, context.getTheme()));
        artistPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        artistPaint.setAntiAlias(true);
        artistPaint.setFilterBitmap(true);
        artistPaint.setDither(true);

        titlePaint = new Paint();
        titlePaint.setTextSize((float) (textScale * 32.0));
        titlePaint.setColor(BitmapUtils.getThemeColor(android.R.attr.textColorPrimary, context.getTheme()));
        titlePaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        titlePaint.setAntiAlias(true);
        titlePaint.setFilterBitmap(true);
        titlePaint.setDither(true);

        albumPaint = new Paint();
        albumPaint.setTextSize((float) (textScale * 30.0));
        albumPaint.setColor(BitmapUtils.getThemeColor(android.R.attr.textColorSecondary, context.getTheme()));
        albumPaint.setAntiAlias(true);
        albumPaint.setFilterBitmap(true);
        albumPaint.setDither(true);

        countPaint = new Paint();
        countPaint.setTextSize((float) (textScale * 26.0));
        countPaint.setColor(BitmapUtils.getThemeColor(android.R.attr.textColorSecondary, context.getTheme()));
        // Alpha 128 shows the duration at about half opacity.
        countPaint.setAlpha(128);
        countPaint.setAntiAlias(true);
        countPaint.setFilterBitmap(true);
        countPaint.setDither(true);
    }

    @Override
    public final String getTitle() { return getString(R.string.impression_title_track); }
}
