// Stands in for an ads SDK request delegate: f on success with the request handle, d with the response.
package com.google.android.gms.internal.ads;

public class gv0 {
    public void f(t3.b_2 requestHandle) {
    }

    public void d(Object response) {
    }
}
