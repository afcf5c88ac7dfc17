package sort;

import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * Holds the application context for sorting by locale; released by AppUtils.releaseCaches.
 */
public final class SortHelper {
    public WeakReference<Context> contextRef;

    public SortHelper(Context context) {
        contextRef = new WeakReference<>(context);
    }

    public void release() {
        contextRef.clear();
    }
}
