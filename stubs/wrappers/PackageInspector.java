// Stands in for a GMS internal (Wrappers.packageManager under a shrunk name): get gives the
// context's PackageManager.
package wrappers;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PackageInspector {

    private PackageInspector() {
    }

    public static PackageManager get(Context context) {
        return context.getPackageManager();
    }
}
