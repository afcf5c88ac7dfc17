// Stands in for a future of the ads SDK (AbstractFuture).
package com.google.android.gms.internal.ads;

public class it1 {
}
