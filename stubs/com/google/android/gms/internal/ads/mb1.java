// Stands in for an ads SDK holder; h the held value.
package com.google.android.gms.internal.ads;

public class mb1 {
    public Object h;
}
