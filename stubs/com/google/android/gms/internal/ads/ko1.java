// Stands in for Tink's parameters serializer: j serializes parameters.
package com.google.android.gms.internal.ads;

public interface ko1 {
    mz1 j(yu1 parameters) throws java.security.GeneralSecurityException;
}
