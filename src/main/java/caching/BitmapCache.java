package caching;

import android.graphics.Bitmap;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedDeque;

/**
 * A bounded bitmap cache for the thumbnail loader: at most capacity entries, the least recently
 * used one dropped first. AppUtils.initialize starts the three caches and releaseCaches disposes
 * them; a cache that is not started keeps nothing. Bitmaps are never recycled here, because a view
 * may still show them.
 */
public final class BitmapCache<K> {
    public final Map<K, Bitmap> entries = new ConcurrentHashMap<>();

    /** The keys of entries, least recently used first. */
    public final ConcurrentLinkedDeque<K> keys = new ConcurrentLinkedDeque<>();

    public final int capacity;

    private volatile boolean started;

    public BitmapCache(int capacity) {
        this.capacity = capacity;
    }

    public synchronized Bitmap get(K key) {
        final Bitmap bitmap = entries.get(key);
        if (bitmap != null) {
            keys.remove(key);
            keys.addLast(key);
        }
        return bitmap;
    }

    public synchronized void put(K key, Bitmap bitmap) {
        if (!started || key == null || bitmap == null) {
            return;
        }
        entries.put(key, bitmap);
        keys.remove(key);
        keys.addLast(key);
        while (entries.size() > capacity && !keys.isEmpty()) {
            entries.remove(keys.removeFirst());
        }
    }

    public synchronized void start() {
        started = true;
    }

    /** Empties the cache and stops it taking entries until the next start. */
    public synchronized void dispose() {
        started = false;
        entries.clear();
        keys.clear();
    }
}
