package jalrevik.reel.tape.recorder;

import com.syterel.jalrevik.Classes.Helpers.NativeHelper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host stand-in: Robolectric can't load NativeHelper's native-lib, so the class initializes
 * without it and its native methods return nothing (null, false), as the GUIDE says.
 */
@Implements(NativeHelper.class)
public class ShadowNativeHelper {
    @Implementation
    protected static void __staticInitializer__() {
    }
}
