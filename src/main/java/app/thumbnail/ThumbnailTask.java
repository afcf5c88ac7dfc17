/*
 * Base AsyncTask for loading thumbnails. The constructor stores weak references to the context and
 * image view and records the view's current width and height. Subclasses load a bitmap in
 * doInBackground at that size. onPostExecute shows the bitmap, or the placeholder when the bitmap
 * is null, provided the view still exists. Failures are only logged.
 */
package app.thumbnail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

import logging.ErrorLogger;
import util.result.TaskResult;
import common.Preconditions;

public abstract class ThumbnailTask<Params> extends AsyncTask<Params, Void, TaskResult<Bitmap>> {

    /**
     * Weak references let the context and view be collected while the task is still running.
     */
    public final WeakReference<Context> contextRef;
    public final WeakReference<ImageView> viewRef;

    public final Drawable placeholder;
    public final int imageType;

    /**
     * Both stay 0 when the view is null or not yet laid out.
     */
    public int width;
    public int height;

    public ThumbnailTask(Context context, ImageView imageView, Drawable placeholder, int imageType) {
        this.contextRef = new WeakReference<>(context);
        this.viewRef = new WeakReference<>(imageView);

        if (imageView != null)
        {
            // These are read once at construction, so later resizing does not change the requested
            // size.
            this.width = imageView.getWidth();
            this.height = imageView.getHeight();
        }

        this.placeholder = placeholder;
        this.imageType = imageType;
    }

    @Override
    public void onPostExecute(TaskResult<Bitmap> result) {
        try {
            if (result.exception == null) {
                final Bitmap bitmap = result.result;
                final ImageView imageView = (ImageView) Preconditions.unwrap(viewRef);
                // A view collected before completion is skipped silently.
                if (imageView != null) {
                    // The current image is cleared before the new bitmap or the placeholder is
                    // set.
                    imageView.setImageBitmap(null);
                    if (bitmap != null) {
                        imageView.setImageBitmap(bitmap);
                    } else {
                        imageView.setImageDrawable(placeholder);
                    }
                }
            } else {
                // On failure the view keeps whatever it showed before.
                ErrorLogger.log(result.exception);
            }
        } catch(Exception e){
            ErrorLogger.log(e);
        }
    }
}
