/*
 * Activity base that, after the parent onCreate, applies the theme index from an AdConfig when one
 * is available. It then registers itself in AppUtils.activityReferences under a fresh random UUID.
 * In onDestroy, the same id is passed to d0_2.n with that list before the parent's teardown.
 * Errors are logged.
 */
package app.base;

import android.os.Bundle;

import androidx.lifecycle.AppUtils;
import androidx.lifecycle.d0_2;

import com.google.android.gms.internal.ads.h_2;

import screens.BaseActivity;

import java.util.UUID;

import config.ActivityReference;
import services.AdConfig;
import logging.ErrorLogger;

/**
 * Registers the activity in a shared reference list while it is alive
 */
public abstract class RegisteredActivity extends BaseActivity {

    /**
     * New for each onCreate, so a recreated activity registers under a different id than its
     * predecessor.
     */
    public UUID instanceId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {

            AdConfig config = h_2.m(AdConfig.class);
            if (config != null) {
                setTheme(config.getThemeIndex());
            }

            instanceId = UUID.randomUUID();
            // Try to remove potentially existing reference before actually adding
            d0_2.n(instanceId, AppUtils.activityReferences);
            AppUtils.activityReferences.add(new ActivityReference(instanceId, this));
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    @Override
    public void onDestroy() {
        try {
            d0_2.n(instanceId, AppUtils.activityReferences);
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
        super.onDestroy();
    }
}
