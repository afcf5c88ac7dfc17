/*
 * Binds and unbinds services, recording each bound ServiceConnection in a concurrent map.
 * SafeServiceConnection instances are not recorded and go straight to the Context. bind refuses a
 * component in a stopped package, records the connection, and drops the record again if binding
 * fails or throws. unbind uses the record to decide how to unbind and then clears it, and
 * getInstance supplies the single shared tracker.
 */
package app.util.bind;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import common.ParcelChecks;
import common.SafeServiceConnection;

import wrappers.PackageInspector;

import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public final class ConnectionTracker {
    public static final Object lock = new Object();
    /**
     * Declared volatile so that the double-checked locking in getInstance publishes a fully built
     * instance.
     */
    public static volatile ConnectionTracker instance = null;
    /**
     * Maps each tracked connection to itself.
     */
    public final ConcurrentHashMap connections = new ConcurrentHashMap();

    public static ConnectionTracker getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ConnectionTracker();
                }
            }
        }
        ConnectionTracker connectionTracker = instance;
        ParcelChecks.check(connectionTracker);
        return connectionTracker;
    }

    public final void unbind(Context context, ServiceConnection serviceConnection) {
        // A tracked connection is unbound through its stored value and removed in finally, so the
        // record is cleared even when unbindService throws one of the caught exceptions.
        if (!(serviceConnection instanceof SafeServiceConnection) && this.connections.containsKey(serviceConnection)) {
            try {
                context.unbindService((ServiceConnection) this.connections.get(serviceConnection));
            } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException unused) {
            } finally {
                this.connections.remove(serviceConnection);
            }
        } else {
            // Untracked connections and SafeServiceConnection connections are unbound directly,
            // and the same exceptions are swallowed.
            try {
                context.unbindService(serviceConnection);
            } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException unused2) {
            }
        }
    }

    public final boolean bind(Context context, String str, Intent intent, ServiceConnection serviceConnection, int i, Executor executor) {
        ComponentName component = intent.getComponent();
        if (component != null) {
            String packageName = component.getPackageName();
            // Result is not used.
            "com.google.android.gms".equals(packageName);
            // A package that cannot be found is not treated as an error here, and binding is still
            // attempted.
            try {
                // 2097152 is ApplicationInfo.FLAG_STOPPED
                if ((PackageInspector.get(context).getApplicationInfo(packageName, 0).flags & 2097152) != 0) {
                    Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
                    return false;
                }
            } catch (PackageManager.NameNotFoundException unused) {
            }
        }
        // SafeServiceConnection bindings are never recorded, so unbind treats them as untracked.
        if (serviceConnection instanceof SafeServiceConnection) {
            if (Build.VERSION.SDK_INT >= 29 && executor != null) {
                return BindingCompat.bindWithExecutor(i, context, intent, serviceConnection, executor);
            }
            return context.bindService(intent, serviceConnection, i);
        }
        ConcurrentHashMap concurrentHashMap = this.connections;
        ServiceConnection serviceConnection2 = (ServiceConnection) concurrentHashMap.putIfAbsent(serviceConnection, serviceConnection);
        // Only a different object that equals this one triggers the warning; binding the very same
        // object again finds itself in the map and logs nothing.
        if (serviceConnection2 != null && serviceConnection != serviceConnection2) {
            Log.w("ConnectionTracker", String.format("Duplicate binding with the same ServiceConnection: %s, %s, %s.", serviceConnection, str, intent.getAction()));
        }
        boolean bound;
        try {
            boolean z = Build.VERSION.SDK_INT >= 29;
            if (!z || executor == null) {
                bound = context.bindService(intent, serviceConnection, i);
            } else {
                bound = BindingCompat.bindWithExecutor(i, context, intent, serviceConnection, executor);
            }
        } catch (Throwable t) {
            // remove(key, value) drops the entry only while it still maps to this connection, and
            // the error is then rethrown unchanged.
            concurrentHashMap.remove(serviceConnection, serviceConnection);
            throw t;
        }
        // A false result from bindService also clears the record, so a failed bind leaves nothing
        // for unbind to find.
        if (!bound) {
            concurrentHashMap.remove(serviceConnection, serviceConnection);
            return false;
        }
        return true;
    }
}
