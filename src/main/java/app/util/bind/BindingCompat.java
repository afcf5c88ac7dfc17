/*
 * Thin wrappers over two platform calls: setting system window insets on a WindowInsets.Builder,
 * and binding a service with an Executor.
 */
package app.util.bind;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Insets;
import android.view.WindowInsets;

import java.util.concurrent.Executor;

public final class BindingCompat {

    public static void setWindowInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemWindowInsets(insets);
    }

    /**
     * The Executor overload of bindService exists from API 29, and ConnectionTracker calls this
     * only on that level with a non-null executor.
     */
    public static boolean bindWithExecutor(int i, Context context, Intent intent, ServiceConnection serviceConnection, Executor executor) {
        return context.bindService(intent, i, executor, serviceConnection);
    }
}
