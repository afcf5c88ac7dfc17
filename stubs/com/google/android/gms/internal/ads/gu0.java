// Stands in for the UMP SDK's task that asks Google's consent server for the consent status.
// Nothing networked: the request fails at once with "no consent server" (code 2, internet).
package com.google.android.gms.internal.ads;

import android.app.Activity;

import o4.e1_2;
import o4.h1_2;

public final class gu0 implements Runnable {
    public final h1_2 loader;
    public final Activity activity;
    public final c6.e_2 parameters;
    public final e1_2.OnConsentInfoUpdateSuccessListener onSuccess;
    public final e1_2.OnConsentInfoUpdateFailureListener onFailure;

    public gu0(h1_2 loader, Activity activity, c6.e_2 parameters, e1_2.OnConsentInfoUpdateSuccessListener onSuccess,
            e1_2.OnConsentInfoUpdateFailureListener onFailure, int which) {
        this.loader = loader;
        this.activity = activity;
        this.parameters = parameters;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }

    @Override
    public void run() {
        onFailure.onConsentInfoUpdateFailure(new c6.f_2(2, "No consent server available"));
    }
}
