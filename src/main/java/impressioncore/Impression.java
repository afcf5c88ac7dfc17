package impressioncore;

import android.content.Context;
import android.graphics.Canvas;

import host.Host;

/**
 * A share card: its size, the sizes its text is laid out with and its caption. prepare() builds
 * the paints (createPaints) for the size set before it; draw() then draws the card's text.
 */
public abstract class Impression {
    public final Host host;
    /** Layout and colour palette the card is forced to; -1 for none. */
    public final int forcedLayoutId;
    public final int forcedPaletteId;

    public int width;
    public int height;
    /** Vertical gap unit, margin and text size factor, all scaled from the width (1.0 at 1000). */
    public double spacing;
    public double padding;
    public double textScale;
    /** The caption the user wrote; null for the card's default text. */
    public String text;

    public Impression(Host host, int forcedLayoutId, int forcedPaletteId) {
        this.host = host;
        this.forcedLayoutId = forcedLayoutId;
        this.forcedPaletteId = forcedPaletteId;
    }

    public void prepare(Context context) {
        createPaints(context);
    }

    public void createPaints(Context context) {
        textScale = width / 1000.0;
        spacing = 10.0 * textScale;
        padding = 20.0 * textScale;
    }

    public abstract void draw(Context context, Canvas canvas);

    /** The card's heading, its default caption. */
    public abstract String getTitle();

    /** The longest caption the card shows, in characters. */
    public int getLimit() {
        return 50;
    }

    public String getDefaultText() {
        return getTitle();
    }

    /** The caption to draw: the user's text, else the default, cut to getLimit() characters. */
    public String getText() {
        String caption = text != null ? text : getDefaultText();
        return caption.length() > getLimit() ? caption.substring(0, getLimit()) : caption;
    }

    public String getString(int resId) {
        return host.context.getString(resId);
    }
}
