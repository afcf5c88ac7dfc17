package receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.util.SparseArray;

import java.lang.ref.WeakReference;

/**
 * Local broadcast receivers registered under an id, and the context they were registered with
 * (held weakly); AppUtils.releaseCaches unregisters them all.
 */
public final class ReceiverRegistry {
    public static WeakReference<Context> contextRef;
    public static SparseArray<Registration> receivers;

    public static final class Registration {
        public final BroadcastReceiver receiver;

        public Registration(BroadcastReceiver receiver) {
            this.receiver = receiver;
        }
    }
}
