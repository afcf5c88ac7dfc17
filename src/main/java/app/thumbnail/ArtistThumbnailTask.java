/*
 * Background task that loads an Artist thumbnail through ThumbnailLoader at the size captured by
 * ThumbnailTask. Errors are returned inside the TaskResult, so the base onPostExecute logs them
 * and leaves the view unchanged.
 */
package app.thumbnail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Size;
import android.widget.ImageView;

import app.thumbnail2.ThumbnailLoader;
import model.Artist;
import util.result.TaskResult;
import common.Preconditions;

public final class ArtistThumbnailTask extends ThumbnailTask<Artist> {

    public ArtistThumbnailTask(Context context, ImageView imageView, Drawable placeholder, int imageType) {
        super(context, imageView, placeholder, imageType);
    }

    @Override
    public final TaskResult<Bitmap> doInBackground(Artist[] sources) {
        try {

            // If the context has been collected, the thrown exception becomes a failed result
            // below.
            if ((Context) Preconditions.unwrap(contextRef) == null) {
                throw new NullPointerException();
            }

            // Only the first element is read; an empty array fails and is caught.
            final Artist item = sources[0];

            // The Size comes from the view's dimensions at construction and may be 0 by 0.
            final Bitmap bitmap = ThumbnailLoader.loadBitmap(item, new Size(width, height), imageType);

            return new TaskResult<>(bitmap);
        } catch (Exception e) {
            return new TaskResult<>(e);
        }
    }
}
