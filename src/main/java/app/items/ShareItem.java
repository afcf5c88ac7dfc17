package app.items;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import app.export.ImpressionExporter;
import app.model.Impression;
import app.model.ValueMode;
import app.render.ImpressionRenderer;
import logging.ErrorLogger;

/**
 * One page of the share dialog: the preview of a card with the caption it was last sent. Codes
 * for send: 2 the caption changed (the preview is drawn again), 7 stop (a redraw still waiting is
 * dropped).
 */
public final class ShareItem {
    public static final int PREVIEW_WIDTH = 600;
    public static final int PREVIEW_HEIGHT = 315;

    public final Context context;
    public final ImpressionRenderer renderer;
    public final Impression impression;
    public final ImageView view;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public String value = "";
    public ValueMode valueMode = ValueMode.Automatic;
    public Bitmap bitmap;

    public final Runnable updateTask = new Runnable() {
        @Override
        public void run() {
            update();
        }
    };

    public ShareItem(Context context, ImpressionRenderer renderer, Impression impression) {
        this.context = context;
        this.renderer = renderer;
        this.impression = impression;
        this.view = new ImageView(context);
        this.view.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    public void send(byte code) {
        if (code == 2) {
            handler.removeCallbacks(updateTask);
            handler.post(updateTask);
        } else if (code == 7) {
            handler.removeCallbacks(updateTask);
        }
    }

    /** Draws the preview with the caption: the user's text in Manual mode, else the card's own. */
    public void update() {
        try {
            Bitmap old = bitmap;
            bitmap = ImpressionExporter.renderBitmap(context, renderer, impression,
                    valueMode == ValueMode.Manual ? value : null, PREVIEW_WIDTH, PREVIEW_HEIGHT);
            view.setImageBitmap(bitmap);
            if (old != null) {
                old.recycle();
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
