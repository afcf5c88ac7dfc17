// Stands in for Dagger's Provider (ads SDK copy): e() supplies the value.
package com.google.android.gms.internal.ads;

public interface lb2 {
    Object e();
}
