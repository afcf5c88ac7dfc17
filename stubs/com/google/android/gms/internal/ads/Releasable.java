// Stands in for an ads SDK object that can be released.
package com.google.android.gms.internal.ads;

public interface Releasable {
    void release();
}
