package artstore;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Album art paths found while loading thumbnails, keyed by album id (ThumbnailLoader.artPathStore,
 * created by AppUtils.initialize). The context is held weakly; ThumbnailLoader skips the stored
 * and MediaStore paths once it is gone.
 */
public final class ArtPathStore {
    public final WeakReference<Context> contextRef;

    /** Album id to album-art file path; thumbnail tasks fill it from several threads. */
    public final Map<Long, String> paths = new ConcurrentHashMap<>();

    public ArtPathStore(Context context) {
        this.contextRef = new WeakReference<>(context);
    }
}
