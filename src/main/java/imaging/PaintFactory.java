package imaging;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes image files for the thumbnail loader.
 */
public final class PaintFactory {

    private PaintFactory() {
    }

    /**
     * Decodes the file at path, sampled down by a power of two while the picture stays at least
     * width by height; null when the file cannot be decoded.
     */
    public static Bitmap decodeScaled(int width, int height, String path) {
        final BitmapFactory.Options opts = new BitmapFactory.Options();
        // First pass reads only the image dimensions, without allocating pixels.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        if (opts.outWidth <= 0 || opts.outHeight <= 0) {
            return null;
        }
        int sampleSize = 1;
        while (width > 0 && height > 0
                && opts.outWidth / (sampleSize * 2) >= width
                && opts.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, opts);
    }
}
