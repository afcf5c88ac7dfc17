package app.export;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;

import app.model.Impression;
import app.render.ImpressionRenderer;
import jalrevik.reel.tape.recorder.R;

/**
 * Draws share cards into bitmaps and shares a card as a PNG through the app's FileProvider.
 */
public final class ImpressionExporter {
    public static final int WIDTH = 1200;
    public static final int HEIGHT = 630;

    private ImpressionExporter() {
    }

    /**
     * The card of this kind drawn at the size on its theme's background; a null caption keeps the
     * card's default text.
     */
    public static Bitmap renderBitmap(Context context, ImpressionRenderer renderer, Impression impression, String text,
            int width, int height) {
        impressioncore.Impression card = renderer.render(context, impression, width, height);
        card.text = text;
        Context cardContext = card.host.context;

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        TypedArray array = cardContext.getTheme().obtainStyledAttributes(new int[]{android.R.attr.colorBackground});
        int background = array.getColor(0, Color.WHITE);
        array.recycle();
        canvas.drawColor(background);
        card.draw(cardContext, canvas);
        return bitmap;
    }

    /**
     * Writes the card with the caption to cache/share/impression.png and offers it to other apps
     * (ACTION_SEND, the caption as text) through the FileProvider of the authority.
     */
    public static void share(Context context, String authority, ImpressionRenderer target, Impression impression,
            String text) throws Exception {
        Bitmap bitmap = renderBitmap(context, target, impression, text, WIDTH, HEIGHT);
        File folder = new File(context.getCacheDir(), "share");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File file = new File(folder, "impression.png");
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
            bitmap.recycle();
        }

        Uri uri = FileProvider.getUriForFile(context, authority, file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        Intent chooser = Intent.createChooser(intent, context.getString(R.string.msgbox_share));
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
