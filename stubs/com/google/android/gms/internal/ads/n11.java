// Stands in for an ads SDK view model holder; a its content.
package com.google.android.gms.internal.ads;

public class n11 {
    public Object a;
}
