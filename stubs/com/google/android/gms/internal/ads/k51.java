// Stands in for an ads SDK listener interface: c(target, callback).
package com.google.android.gms.internal.ads;

public interface k51 {
    void c(Object target, p4_2 callback);
}
