package broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;

import java.lang.ref.SoftReference;

/**
 * The app-wide playback broadcast receiver registered by AppUtils.initialize, and the context it
 * was registered with (held softly), so releaseCaches can unregister it.
 */
public final class ClientContextMetadata {
    public static BroadcastReceiver receiver;
    public static SoftReference<Context> completionHandler;
}
