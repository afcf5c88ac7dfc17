package registry;

import java.util.HashMap;

/**
 * Objects kept by their class; the scene keeps each transport button's state here.
 */
public final class ItemRegistry {
    private final HashMap<Class<?>, Object> items = new HashMap<>();

    public synchronized Object get(Class<?> klass) {
        return items.get(klass);
    }

    public synchronized void put(Class<?> klass, Object item) {
        items.put(klass, item);
    }
}
