// Stands in for an ads SDK transform of the ad request signals (JSON).
package com.google.android.gms.internal.ads;

public interface JsonTransformer {
    Object processAdRequestSignals(Object signals) throws org.json.JSONException;
}
