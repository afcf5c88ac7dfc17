package app.render;

import android.content.Context;

import app.model.Impression;

/**
 * Builds the share card of a kind for the current track, sized and prepared for drawing.
 */
public interface ImpressionRenderer {
    impressioncore.Impression render(Context context, Impression impression, int width, int height);
}
