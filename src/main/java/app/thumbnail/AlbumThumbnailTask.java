/*
 * Background task that loads an Album2 thumbnail through ThumbnailLoader at the size captured by
 * ThumbnailTask. Failures come back as a TaskResult carrying the exception, which the base
 * onPostExecute logs.
 */
package app.thumbnail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Size;
import android.widget.ImageView;

import app.thumbnail2.ThumbnailLoader;
import model.Album2;
import util.result.TaskResult;
import common.Preconditions;

public final class AlbumThumbnailTask extends ThumbnailTask<Album2> {

    public AlbumThumbnailTask(Context context, ImageView imageView, Drawable placeholder, int imageType) {
        super(context, imageView, placeholder, imageType);
    }

    @Override
    public final TaskResult<Bitmap> doInBackground(Album2[] sources) {
        try {

            // If the context has been collected, the thrown exception is caught below, so the
            // image view is left unchanged.
            if ((Context) Preconditions.unwrap(contextRef) == null) {
                throw new NullPointerException();
            }

            // Only the first source is used; an empty array throws, and that is caught and
            // returned like any other failure.
            final Album2 item = sources[0];

            // width and height are 0 when the view had no size at construction.
            final Bitmap bitmap = ThumbnailLoader.loadBitmap(item, new Size(width, height), imageType);

            return new TaskResult<>(bitmap);
        } catch (Exception e) {
            return new TaskResult<>(e);
        }
    }
}
