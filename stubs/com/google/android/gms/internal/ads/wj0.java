// Stands in for an ads SDK object disposed through m().
package com.google.android.gms.internal.ads;

public class wj0 {
    public void m() {
    }
}
