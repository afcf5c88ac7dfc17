// Stands in for androidx.lifecycle.viewmodel.CreationExtras (lifecycle 2.5; the served lifecycle
// here is 2.3.1): extra values a ViewModel factory may read, by key.
package viewmodel;

import java.util.HashMap;
import java.util.Map;

public abstract class CreationExtras {
    public final Map<Object, Object> map = new HashMap<>();

    public Object get(Object key) {
        return map.get(key);
    }
}
