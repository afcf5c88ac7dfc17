package reference;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

/**
 * Null-safe reads of weak and soft references: null for a null or cleared reference.
 */
public final class ReferenceHelper {
    public static Object fromWeak(WeakReference<?> reference) {
        return reference != null ? reference.get() : null;
    }

    public static Object fromSoft(SoftReference<?> reference) {
        return reference != null ? reference.get() : null;
    }
}
