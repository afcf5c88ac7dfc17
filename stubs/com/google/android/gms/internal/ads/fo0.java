// Stands in for an ads SDK component supplied through a provider.
package com.google.android.gms.internal.ads;

public class fo0 {
}
