/*
 * Draws a playlist as a heading followed by up to ten rows, each with an artist, a dash and a
 * title on the left and a bracketed duration at the right, then an 'and N more' line when tracks
 * were left out. prepare picks the window of tracks around currentItem into visibleItems, which
 * draw then reads, so prepare must run before draw. prepare also recolours paints built in
 * createPaints, so createPaints must come first. createPaints also sets the left edge, text width
 * and top from the canvas size.
 */
package app.impression;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.google.android.gms.internal.ads.u_2;

import app.playlist3.TrackList;
import host.Host;
import model.Track;
import jalrevik.reel.tape.recorder.R;
import androidx.core.content.ContextCompat;
import graphics.BitmapUtils;
import impressioncore.Impression;

public class PlaylistImpression extends Impression {

    /**
     * The whole playlist; its size, not the window's, sets the count in the closing line.
     */
    public final TrackList items;
    public final Track currentItem;
    /**
     * The window chosen in prepare, at most ten tracks in list order.
     */
    public TrackList visibleItems;
    public Paint titlePaint;
    public Paint trackPaint;
    public Paint albumPaint;
    public Paint secondaryPaint;
    public Paint countPaint;
    public double startY, startX, centerX;

    public PlaylistImpression(Host host, int forcedLayoutId, int forcedPaletteId, TrackList items, Track currentItem) {
        super(host, forcedLayoutId, forcedPaletteId);
        this.items = items;
        this.currentItem = currentItem;
    }

    @Override
    public final void draw(Context context, Canvas canvas) {
        if (items == null)
            return;

        TrackList drawnItems = visibleItems;
        int count = items.size();

        int posY = (int) startY;
        int posX = (int) startX;
        final int width = (int) centerX;

        // The heading uses normal alignment, so posX is its left edge; the rows start 6 spacings
        // below its bottom.
        posY = (int) (TextDrawer.drawTextLayout(canvas, getText(), titlePaint, Layout.Alignment.ALIGN_NORMAL,
                posX, posY, width) + spacing * 6);
        final int limit = 10;
        int shownCount = Math.min(limit, drawnItems.size());
        int drawnCount = 0;
        // Rows stop after ten, at the end of the window, or once posY reaches 85% of the height;
        // drawnCount records how many were drawn.
        for (int index = 0; index < shownCount && posY < height * 0.85; index++) {
            Track item = drawnItems.get(index);
            Paint textPaint = trackPaint;
            Paint secondaryPaint = albumPaint;
            Paint countPaint = this.countPaint;

            Rect bounds = new Rect();
            String text = "[" + u_2.l(item.duration) + "]";
            countPaint.getTextBounds(text, 0, text.length(), bounds);
            int countWidth = bounds.width();
            // The duration is right-aligned at the row's right end, shifted 16 pixels further
            // right.
            canvas.drawText(text,
                    posX + width - countWidth + 16, posY, countPaint);
            text = item.artist;
            textPaint.getTextBounds(text, 0, text.length(), bounds);
            int textWidth = bounds.width();

            // The artist gets at most half of the room left beside the count
            int availableWidth = (width - countWidth) / 2;

            String separator;
            // With width 400 and a duration 80 wide, the artist may use 160. A longer artist is
            // cut with an ellipsis to that width and followed by the shorter '-  ' separator, and
            // textWidth takes the cut width so the title starts right after it.
            if (textWidth > availableWidth) {
                text = TextUtils.ellipsize(text, new TextPaint(textPaint), availableWidth, TextUtils.TruncateAt.END).toString();
                separator = "-  ";
                textWidth = availableWidth;
            }
            else {
                separator = "  -  ";
            }
            canvas.drawText(text, posX, posY, textPaint);
            bounds.height();
            text = separator + item.title;

            secondaryPaint.getTextBounds(text, 0, text.length(), bounds);
            int titleWidth = bounds.width();
            // The title gets what is left after the artist and the duration (400 - 160 - 80 = 160
            // in the example above) and is ellipsized to fit.
            int titleAvailableWidth = width - textWidth - countWidth;

            if (titleWidth > titleAvailableWidth)
                text = TextUtils.ellipsize(text, new TextPaint(secondaryPaint), titleAvailableWidth, TextUtils.TruncateAt.END).toString();

            // Drawn with albumPaint through the local secondaryPaint, right after the artist; each
            // row then moves down 3.75 spacings.
            canvas.drawText(text, posX + textWidth, posY, secondaryPaint);
            posY += (int) (spacing * 3.75);
            drawnCount++;
        }

        // With 25 tracks and ten rows drawn, the line reads 15 more. It is drawn even when posY
        // has passed 85% of the height, only without the extra gap.
        if (count - drawnCount > 0) {
            // Leave a gap before 'and (number) more' only while there is room left
            if (posY < height * 0.85)
                posY += spacing * 1.4;
            canvas.drawText(String.format(context.getString(R.string.impression_dialog_others), Integer.toString(count - drawnCount)),
                    posX, posY, albumPaint);
        }
    }

    @Override
    public final void prepare(Context context) {
        super.prepare(context);

        if (TextDrawer.isHighContrast(context)) {
            titlePaint.setColor(ContextCompat.getColor(context, android.R.color.black));
            albumPaint.setColor(titlePaint.getColor());
            secondaryPaint.setColor(ContextCompat.getColor(context, R.color.creamGray));
            countPaint.setColor(ContextCompat.getColor(context, R.color.gray));
        }

        // Pick up to 10 tracks around the current one so that it is always visible:
        // the current track and those after it first, earlier tracks fill the remaining slots
        int maxCount = 10;

        TrackList drawnItems = new TrackList();

        if (items != null && currentItem != null) {
            // currentItem.position must be its position in items; this pass stops at ten tracks or at
            // the end of the list.
            for (int i = currentItem.position, end = Math.min(currentItem.position + maxCount, items.size()); i < end; i++) {
                drawnItems.add(items.get(i));
            }
            // Earlier tracks fill the slots the first pass left free. With 25 tracks and the
            // current one at 20, the first pass adds 20 to 24, start is 15, and 19 down to 15 are
            // inserted at the front, giving 15 to 24. At position 3 the first pass already holds
            // ten, so none are added before it.
            int start = Math.max(currentItem.position - (maxCount - drawnItems.size()), 0);
            for (int i = currentItem.position - 1; i >= start; i--)
                drawnItems.add(0, items.get(i));
        }
        // When currentItem is null the window stays empty, and draw then shows only the heading
        // and a 'more' line counting every track.
        visibleItems = drawnItems;
    }

    @Override
    public final void createPaints(Context context) {
        super.createPaints(context);
        // With width 1000 the rows run from x 470 over a width of 490 and start at 10% of the
        // height.
        startX = 0.470 * width;
        centerX = (double) 0.49f * width;
        startY = (double) 0.1f * height;

        titlePaint = new Paint();
        titlePaint.setTextSize((float) (textScale * 30.0));
        titlePaint.setColor(BitmapUtils.getThemeColor(android.R.attr.textColorPrimary, context.getTheme()));
        titlePaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        titlePaint.setAntiAlias(true);
        titlePaint.setFilterBitmap(true);
        titlePaint.setDither(true);

        trackPaint = new Paint();
        trackPaint.setTextSize((float) (textScale * 28.0));
        trackPaint.setColor(BitmapUtils.getThemeColor(R.attr.attrColorForeground, context.getTheme()));
        trackPaint.setAntiAlias(true);
        trackPaint.setFilterBitmap(true);
        trackPaint.setDither(true);

        albumPaint = new Paint();
        albumPaint.setTextSize((float) (textScale * 28.0));
        albumPaint.setColor(BitmapUtils.getThemeColor(android.R.attr.textColorPrimary, context.getTheme()));
        albumPaint.setAntiAlias(true);
        albumPaint.setFilterBitmap(true);
        albumPaint.setDither(true);

        secondaryPaint = new Paint();
        secondaryPaint.setTextSize((float) (textScale * 28.0));
        secondaryPaint.setColor(BitmapUtils.getThemeColor(android.R.attr.textColorSecondary, context.getTheme()));
        secondaryPaint.setAntiAlias(true);
        secondaryPaint.setFilterBitmap(true);
        secondaryPaint.setDither(true);

        countPaint = new Paint();
        countPaint.setTextSize((float) (textScale * 26.0));
        countPaint.setColor(BitmapUtils.getThemeColor(android.R.attr.textColorSecondary, context.getTheme()));
        // Alpha 128 dims the durations to about half opacity.
        countPaint.setAlpha(128);
        countPaint.setAntiAlias(true);
        countPaint.setFilterBitmap(true);
        countPaint.setDither(true);
    }

    @Override
    public final String getTitle() {
        return getString(R.string.impression_title_playlist);
    }
}
