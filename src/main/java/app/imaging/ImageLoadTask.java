package app.imaging;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

import common.Preconditions;
import logging.ErrorLogger;
import util.result.TaskResult;

/**
 * Decodes a drawable resource off the main thread and shows it in the image view (the picker
 * grids). The view is held weakly, so a running task does not keep it alive.
 */
public final class ImageLoadTask extends AsyncTask<Integer, Void, TaskResult<Bitmap>> {
    public final WeakReference<ImageView> viewRef;
    public final Resources resources;
    public int resId;

    public ImageLoadTask(ImageView imageView) {
        this.viewRef = new WeakReference<>(imageView);
        this.resources = imageView.getResources();
    }

    @Override
    public final TaskResult<Bitmap> doInBackground(Integer... params) {
        try {
            resId = params[0];
            return new TaskResult<>(BitmapFactory.decodeResource(resources, resId));
        } catch (Exception e) {
            return new TaskResult<>(e);
        }
    }

    @Override
    public final void onPostExecute(TaskResult<Bitmap> result) {
        try {
            if (result.exception == null) {
                final ImageView imageView = Preconditions.unwrap(viewRef);
                if (imageView != null) {
                    if (result.result != null) {
                        imageView.setImageBitmap(result.result);
                    } else {
                        // A drawable that is no bitmap (a shape) is shown as it is.
                        imageView.setImageResource(resId);
                    }
                }
            } else {
                ErrorLogger.log(result.exception);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
