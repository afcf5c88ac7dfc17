/*
 * Background task that loads a Folder thumbnail through ThumbnailLoader at the size captured by
 * ThumbnailTask. Any exception is wrapped in the TaskResult, which the base onPostExecute logs
 * without touching the view.
 */
package app.thumbnail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Size;
import android.widget.ImageView;

import app.thumbnail2.ThumbnailLoader;
import model.Folder;
import util.result.TaskResult;
import common.Preconditions;

public final class FolderThumbnailTask extends ThumbnailTask<Folder> {

    public FolderThumbnailTask(Context context, ImageView imageView, Drawable placeholder, int imageType) {
        super(context, imageView, placeholder, imageType);
    }

    @Override
    public final TaskResult<Bitmap> doInBackground(Folder[] sources) {
        try {

            // If the context has been collected, the task fails through the catch below instead of
            // loading.
            if ((Context) Preconditions.unwrap(contextRef) == null) {
                throw new NullPointerException();
            }

            // Only the first source is used; an empty array is caught as a failure.
            final Folder item = sources[0];

            // The requested size is whatever the view measured at construction, possibly 0 by 0.
            final Bitmap bitmap = ThumbnailLoader.loadBitmap(item, new Size(width, height), imageType);

            return new TaskResult<>(bitmap);
        } catch (Exception e) {
            return new TaskResult<>(e);
        }
    }
}
