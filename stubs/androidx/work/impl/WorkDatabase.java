// Stands in for WorkManager's androidx.work.impl.WorkDatabase (not served here): only its
// preference table.
package androidx.work.impl;

import androidx.work.impl.model.PreferenceDao;

public abstract class WorkDatabase {
    public abstract PreferenceDao preferenceDao();
}
