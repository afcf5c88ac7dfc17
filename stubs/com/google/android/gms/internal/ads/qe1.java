// Stands in for an ads SDK source of ad signals.
package com.google.android.gms.internal.ads;

public class qe1 {
}
