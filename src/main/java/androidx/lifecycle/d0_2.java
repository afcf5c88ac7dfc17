package androidx.lifecycle;

import java.util.ArrayList;
import java.util.UUID;

/**
 * The shrunk name of {@link AppUtils}'s registry helpers; each member forwards to its readable
 * form there. The lists themselves are AppUtils.activityReferences, fragmentReferences and
 * recorderInfos.
 */
public final class d0_2 {
    /** The live activity or fragment of the type, else the registered service of it. */
    public static <T> T g(Class<T> cls) {
        Object live = AppUtils.getInstanceOf(cls);
        return live != null ? cls.cast(live) : com.google.android.gms.internal.ads.h_2.service(cls);
    }

    public static void n(UUID id, ArrayList list) {
        AppUtils.removeReferenceById(id, list);
    }

    public static void m() {
        AppUtils.pauseReferencedPlayers();
    }

    public static int j() {
        return AppUtils.getPageLayoutRes();
    }

    public static boolean l(String str) {
        return AppUtils.isNumeric(str);
    }

    public static recorder.RecorderInfo f(int index) {
        return AppUtils.getItemAt(index);
    }

    public static float h(float src) {
        return AppUtils.scaleForDensityBucket(src);
    }

    public static app.render.DisposableItem e(items.Item item, android.content.Context context, double scale,
            int offsetX, int offsetY) {
        return AppUtils.buildRenderedIcon(item, context, scale, offsetX, offsetY);
    }
}
