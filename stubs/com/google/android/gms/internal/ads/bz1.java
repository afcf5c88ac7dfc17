// Stands in for an ads SDK supplier interface.
package com.google.android.gms.internal.ads;

public interface bz1 {
    Object a_6();
}
