// Stands in for WorkManager's androidx.work.impl.model.Preference: a key and a long value.
package androidx.work.impl.model;

public class Preference {
    public final String key;
    public final Long value;

    public Preference(String key, Long value) {
        this.key = key;
        this.value = value;
    }
}
