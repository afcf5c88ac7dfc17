// Stands in for an ads SDK callback interface; a() runs it.
package com.google.android.gms.internal.ads;

public interface b0_2 {
    void a();
}
