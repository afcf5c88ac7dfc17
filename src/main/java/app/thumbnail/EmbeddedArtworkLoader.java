package app.thumbnail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Build;

import jalrevik.reel.tape.recorder.R;

/**
 * Reads artwork embedded in a media file and returns it as a square bitmap, or null.
 */
public final class EmbeddedArtworkLoader {

    /**
     * Interrogates the device for the embedded artwork using
     * Android's MediaMetadataRetriever class.
     *
     * @param width    edge length of the square output image; 0 uses the grid icon size
     * @param context  used to resolve the default size
     * @param path     the location of the Media object
     * @return image data for the embedded artwork (or null)
     */
    public static Bitmap loadEmbeddedArtwork(int width, Context context, String path)
    {
        // Stays null if the retriever throws; exceptions are swallowed and the method returns
        // null.
        byte[] artBytes = null;

        try
        {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try
            {
                retriever.setDataSource(path);
                artBytes = retriever.getEmbeddedPicture();
            }
            finally
            {
                // close() is called from API 29 (Q) on; release() before that.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                    retriever.close();
                else
                    retriever.release();
            }
        }
        catch (Exception ignored) {}

        Bitmap result = null;

        if (artBytes != null)
        {
            int size = width;

            if (size == 0 || size == 0)
            {
                // Width 0 falls back to the grid icon dimension, converted to pixels.
                size = (int) context.getResources().getDimension(R.dimen.grid_item_icon_size);
            }

            final BitmapFactory.Options opts = new BitmapFactory.Options();
            // First pass reads only the image dimensions, without allocating pixels.
            opts.inJustDecodeBounds = true;

            BitmapFactory.decodeByteArray(artBytes, 0, artBytes.length, opts);

            Bitmap cropped = null;

            // outWidth stays -1 when the bytes cannot be decoded; the result is then null.
            if (opts.outWidth != -1)
            {
                final boolean inSample = opts.outWidth > size || opts.outHeight > size;
                if (inSample)
                {
                    // Integer division. Example: 1000 / 300 = 3, log2(3) ≈ 1.58, floor gives 1, so
                    // the sample size is 2.
                    final double newAspectRatio = opts.outWidth / size;
                    final int exponent = (int) Math.floor(Math.log(newAspectRatio) / Math.log(2));
                    final int sampleSize = (int) Math.round(Math.pow(2, exponent));
                    opts.inJustDecodeBounds = false;
                    opts.inSampleSize = sampleSize;
                    opts.inDither = true;
                    cropped = BitmapFactory.decodeByteArray(artBytes, 0, artBytes.length, opts);
                } else
                {
                    cropped = BitmapFactory.decodeByteArray(artBytes, 0, artBytes.length);
                }
            }

            if (cropped != null)
            {
                // The output is always size by size, so non-square art gets stretched.
                result = Bitmap.createScaledBitmap(cropped, size, size, true);
                // createScaledBitmap can return the same object; only a separate intermediate is
                // recycled.
                if (cropped != result) cropped.recycle();
            }
        }
        return result;
    }
}
