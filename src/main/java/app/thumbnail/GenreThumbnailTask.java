/*
 * Background task that loads a Genre thumbnail through ThumbnailLoader at the size captured by
 * ThumbnailTask. Failures are returned as a TaskResult with the exception, which the base
 * onPostExecute logs.
 */
package app.thumbnail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Size;
import android.widget.ImageView;

import app.thumbnail2.ThumbnailLoader;
import model.Genre;
import util.result.TaskResult;
import common.Preconditions;

public final class GenreThumbnailTask extends ThumbnailTask<Genre> {

    public GenreThumbnailTask(Context context, ImageView imageView, Drawable placeholder, int imageType) {
        super(context, imageView, placeholder, imageType);
    }

    @Override
    public final TaskResult<Bitmap> doInBackground(Genre[] sources) {
        try {

            // If the context has been collected, the catch below turns this into a failed result.
            if ((Context) Preconditions.unwrap(contextRef) == null) {
                throw new NullPointerException();
            }

            // Only the first genre is loaded; an empty array is caught as a failure.
            final Genre item = sources[0];

            // The size comes from the view at construction and is 0 by 0 if it had not been laid
            // out.
            final Bitmap bitmap = ThumbnailLoader.loadBitmap(item, new Size(width, height), imageType);

            return new TaskResult<>(bitmap);
        } catch (Exception e) {
            return new TaskResult<>(e);
        }
    }
}
