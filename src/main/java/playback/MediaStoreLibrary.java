package playback;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.net.Uri;

/**
 * The device's MediaStore as a MediaLibrary: Prepared once it is registered and after each change
 * of the observed table.
 */
public final class MediaStoreLibrary extends MediaLibrary {
    public final ContentResolver resolver;
    public final ContentObserver observer;

    public MediaStoreLibrary(ContentResolver resolver, Uri uri) {
        this.resolver = resolver;
        this.observer = new ContentObserver(handler) {
            @Override
            public void onChange(boolean selfChange) {
                setStatus(PlaybackState.Prepared);
            }
        };
        resolver.registerContentObserver(uri, true, observer);
        setStatus(PlaybackState.Prepared);
    }

    /** Stops watching the MediaStore; App.dispose releases the registered services through this. */
    @Override
    public void dispose() {
        stateListeners.clear();
        resolver.unregisterContentObserver(observer);
    }
}
