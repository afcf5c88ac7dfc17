// Stands in for Guava's AsyncFunction (ads SDK copy): d maps a value to a future.
package com.google.android.gms.internal.ads;

public interface bt1 {
    d6.a_2 d(Object value) throws Exception;
}
