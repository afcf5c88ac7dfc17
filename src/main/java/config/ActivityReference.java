package config;

import android.app.Activity;

import java.util.UUID;

import refs.IdentifiedReference;

/**
 * An entry of androidx.lifecycle.AppUtils.activityReferences (added by app.base.RegisteredActivity).
 */
public final class ActivityReference extends IdentifiedReference {
    public ActivityReference(UUID id, Activity activity) {
        super(id, activity);
    }
}
