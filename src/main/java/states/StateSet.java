package states;

import java.util.ArrayList;

/**
 * The deck's current motion states.
 */
public final class StateSet {
    public final ArrayList<Object> states = new ArrayList<Object>();

    public boolean contains(Class<?> type) {
        for (Object state : states) {
            if (type.isInstance(state)) {
                return true;
            }
        }
        return false;
    }

    /** Replaces the states with the one given. */
    public void set(Object state) {
        states.clear();
        states.add(state);
    }
}
