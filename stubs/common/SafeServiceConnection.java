// Stands in for a GMS internal service connection type that ConnectionTracker binds directly without
// tracking it. Nothing of the app creates one.
package common;

import android.content.ServiceConnection;

public interface SafeServiceConnection extends ServiceConnection {
}
