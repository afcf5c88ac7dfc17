// Stands in for an ads SDK callback target; b() runs it.
package com.google.android.gms.internal.ads;

public class yh0 {
    public void b() {
    }
}
