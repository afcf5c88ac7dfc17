// Stands in for the UMP SDK's per-app components: the consent state and the form loader. No consent server: the state needs no form, so it reads ready.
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
        /** Whether there is no consent form left to show. */
        public boolean isReady() {
            return true;
        }
    }
}
