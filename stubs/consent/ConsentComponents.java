// Stands in for the UMP SDK's per-app components: the consent state and the form loader. No consent server: no update sets the status, so it stays unknown and the state reads not ready.
package consent;

import android.content.Context;

public final class ConsentComponents {
    private static final ConsentComponents instance = new ConsentComponents();

    private final State state = new State();
    private final FormLoader formLoader = new FormLoader();

    public static ConsentComponents get(Context context) {
        return instance;
    }

    public State getState() {
        return state;
    }

    public FormLoader getFormLoader() {
        return formLoader;
    }

    public static final class State {
        /** The consent status as the SDK numbers it: 0 unknown, 1 not required, 2 required, 3 obtained; only an update sets it. */
        public int consentStatus;

        /** Whether there is no consent form left to show: consent is not required or obtained. */
        public boolean isReady() {
            return consentStatus == 1 || consentStatus == 3;
        }
    }
}
