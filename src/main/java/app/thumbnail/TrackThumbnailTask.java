/*
 * Loads a Track thumbnail like the other ThumbnailTask subclasses. When updateBackground is set,
 * the loaded image is also passed to ThemeAssets as the background, or null when no bitmap was
 * loaded. Because this class overrides onPostExecute, the base version does not run and the
 * background work happens in the same pass as the view update.
 */
package app.thumbnail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Size;
import android.widget.ImageView;

import app.thumbnail2.ThumbnailLoader;
import logging.ErrorLogger;
import model.Track;
import util.result.TaskResult;
import app.theme.ThemeAssets;
import common.Preconditions;

public class TrackThumbnailTask extends ThumbnailTask<Track> {

    // When set, the loaded image (or null) is also handed to the theme as background
    public boolean updateBackground = false;

    public TrackThumbnailTask(Context context, ImageView imageView, Drawable placeholder, int imageType) {
        super(context, imageView, placeholder, imageType);
    }

    @Override
    public final TaskResult<Bitmap> doInBackground(Track[] sources) {
        try {

            // If the context has been collected, the thrown exception is returned as a failed
            // result.
            if ((Context) Preconditions.unwrap(contextRef) == null) {
                throw new NullPointerException();
            }

            // Only the first track is used; an empty array is caught as a failure.
            final Track item = sources[0];

            // The size is the view's size at construction, possibly 0 by 0.
            final Bitmap bitmap = ThumbnailLoader.loadBitmap(item, new Size(width, height), imageType);

            return new TaskResult<>(bitmap);
        } catch (Exception e) {
            return new TaskResult<>(e);
        }
    }

    @Override
    public void onPostExecute(TaskResult<Bitmap> result) {
        try {
            if (result.exception == null) {
                final Bitmap bitmap = result.result;
                final ImageView imageView = (ImageView) Preconditions.unwrap(viewRef);
                // A collected view skips the background update too, even when updateBackground is
                // set.
                if (imageView != null) {
                    imageView.setImageBitmap(null);
                    if (bitmap != null) {
                        imageView.setImageBitmap(bitmap);
                        if (updateBackground) {
                            // The theme gets its own immutable copy, separate from the bitmap the
                            // view displays; a recycled bitmap yields null instead of a copy.
                            final Bitmap copy = (!bitmap.isRecycled()) ? bitmap.copy(bitmap.getConfig(), false) : null;
                            ThemeAssets.setBackground(copy);
                        }
                    } else {
                        imageView.setImageDrawable(placeholder);
                        if (updateBackground) {
                            // Clearing the background keeps the theme from showing art for an
                            // earlier track when this track has none.
                            ThemeAssets.setBackground(null);
                        }
                    }
                }
            } else {
                // A failed load leaves both the view and the background unchanged.
                ErrorLogger.log(result.exception);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
