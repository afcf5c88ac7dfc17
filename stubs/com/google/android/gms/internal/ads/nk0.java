// Stands in for an ads SDK callback interface: d takes the value.
package com.google.android.gms.internal.ads;

public interface nk0 {
    void d(Object value);
}
