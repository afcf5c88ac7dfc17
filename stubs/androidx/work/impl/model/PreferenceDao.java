// Stands in for WorkManager's androidx.work.impl.model.PreferenceDao.
package androidx.work.impl.model;

public interface PreferenceDao {
    Long getLongValue(String key);

    void insertPreference(Preference preference);
}
