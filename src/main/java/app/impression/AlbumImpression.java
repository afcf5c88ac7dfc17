/*
 * Draws one track's details onto a canvas as a centred column: the impression text as a heading
 * near the top, then artist, title, album and a bracketed duration lower down. createPaints sets
 * the column geometry from width and height and builds the five paints. prepare recolours three of
 * those paints for high-contrast themes, so createPaints has to run before it. draw reads both the
 * geometry and the paints, and each bottom edge that TextDrawer returns gives the y of the next
 * line.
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

public class AlbumImpression extends Impression {

    /**
     * The track whose fields fill the lower lines; draw draws nothing when it is null.
     */
    public final Track album;
    public Paint titlePaint;
    public Paint artistPaint;
    public Paint albumPaint;
    public Paint trackPaint;
    public Paint countPaint;
    /**
     * Set in createPaints as fractions of width and height; startX is the column's centre line and
     * centerX its width, because TextDrawer centres a layout on the x it receives.
     */
    public double titleY, trackListY, startX, centerX;

    public AlbumImpression(Host host, int forcedLayoutId, int forcedPaletteId, Track album) {
        super(host, forcedLayoutId, forcedPaletteId);
        this.album = album;
    }

    @Override
    public final int getLimit() {
        return 100;
    }

    @Override
    public final void draw(Context context, Canvas canvas) {
        Track item = album;

        if (item == null)
            return;

        int posY = (int) titleY;
        int posX = (int) startX;
        final int width = (int) centerX;

        // Long titles get a slightly smaller font and start a little higher
        if (getText().length() > 66) {
            // Titles over 66 characters get 0.9 of the size and y, those of 51 to 66 get 0.95:
            // with size 30 and titleY 120, a 70-character title is drawn at size 27 from y 108.
            titlePaint.setTextSize((int)(0.9 * titlePaint.getTextSize()));
            posY *= 0.9;
        }
        else if (getText().length() > 50) {
            titlePaint.setTextSize((int)(0.95 * titlePaint.getTextSize()));
            posY *= 0.95;
        }

        // The heading is centred vertically on posY with line spacing 0.9, and its returned y is
        // ignored, because the artist line starts at the fixed trackListY (0.61 of the height)
        // however long the heading is.
        TextDrawer.drawScaledLayout(canvas, getText(), titlePaint, Layout.Alignment.ALIGN_CENTER,
                posX, posY, width, true, 0.9f);

        posY = (int) TextDrawer.drawTextLayout(canvas, item.artist, artistPaint, Layout.Alignment.ALIGN_CENTER,
                posX, (int)trackListY, width);
        // Each later line starts 1.25 spacings below the bottom edge the previous call returned.
        posY = (int) TextDrawer.drawTextLayout(canvas, item.title, albumPaint, Layout.Alignment.ALIGN_CENTER,
                posX, (int)(posY + spacing * 1.25), width);
        posY = (int) TextDrawer.drawTextLayout(canvas, item.album, trackPaint, Layout.Alignment.ALIGN_CENTER,
                posX, (int)(posY + spacing * 1.25), width);
        posY += spacing * 2;
        // The duration line, 2 spacings lower, is drawn only while it starts above a bottom band
        // twice the padding high.
        if (posY < height - padding * 2)
            TextDrawer.drawTextLayout(canvas, "[" + u_2.l(item.duration) + "]", countPaint, Layout.Alignment.ALIGN_CENTER,
                    posX, posY,width);
    }

    @Override
    public final void prepare(Context context) {
        super.prepare(context);

        // Runs after super.prepare and overrides the theme colours createPaints picked; albumPaint
        // here is the paint draw uses for item.title.
        if (TextDrawer.isHighContrast(context)) {
            titlePaint.setColor(ContextCompat.getColor(context, android.R.color.black));
            albumPaint.setColor(ContextCompat.getColor(context, android.R.color.black));
            countPaint.setColor(ContextCompat.getColor(context, R.color.gray));
        }
    }

    @Override
    public final void createPaints(Context context) {
        super.createPaints(context);

        // With width 1000 the column is centred at x 750 and is 420 wide, so its text spans x 540
        // to 960.
        startX = 0.750 * width;
        centerX = (double) 0.42f * width;
        titleY = (double) 0.12f * height;
        trackListY = (double) 0.61f * height;

        titlePaint = new Paint();
        // Each size is a base value times textScale, so all five paints grow or shrink together.
        titlePaint.setTextSize((float) (textScale * 30.0));
        titlePaint.setColor(BitmapUtils.getThemeColor(android.R.attr.textColorPrimary, context.getTheme()));
        titlePaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        titlePaint.setAntiAlias(true);
        titlePaint.setFilterBitmap(true);
        titlePaint.setDither(true);

        artistPaint = new Paint();
        artistPaint.setTextSize((float) (textScale * 32.0));
        artistPaint.setColor(BitmapUtils.getThemeColor(R.attr.attrColorForeground, context.getTheme()));
        artistPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        artistPaint.setAntiAlias(true);
        artistPaint.setFilterBitmap(true);
        artistPaint.setDither(true);

        albumPaint = new Paint();
        albumPaint.setTextSize((float) (textScale * 30.0));
        albumPaint.setColor(BitmapUtils.getThemeColor(android.R.attr.textColorPrimary, context.getTheme()));
        albumPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        albumPaint.setAntiAlias(true);
        albumPaint.setFilterBitmap(true);
        albumPaint.setDither(true);

        trackPaint = new Paint();
        trackPaint.setTextSize((float) (textScale * 28.0));
        trackPaint.setColor(BitmapUtils.getThemeColor(android.R.attr.textColorSecondary, context.getTheme()));
        trackPaint.setAntiAlias(true);
        trackPaint.setFilterBitmap(true);
        trackPaint.setDither(true);

        countPaint = new Paint();
        countPaint.setTextSize((float) (textScale * 24.0));
        countPaint.setColor(BitmapUtils.getThemeColor(android.R.attr.textColorSecondary, context.getTheme()));
        // Alpha 128 of 255 draws the duration at about half opacity.
        countPaint.setAlpha(128);
        countPaint.setAntiAlias(true);
        countPaint.setFilterBitmap(true);
        countPaint.setDither(true);
    }

    @Override
    public final String getTitle() {
        return getString(R.string.impression_title_track);
    }
}
