// Stands in for the UMP SDK's entry point: a(context) its component, b() the app's
// ConsentInformation.
package o4;

import android.content.Context;

public final class v_2 {
    private static final e1_2 consentInformation = new e1_2();

    public static v_2 a(Context context) {
        return new v_2();
    }

    public e1_2 b() {
        return consentInformation;
    }
}
