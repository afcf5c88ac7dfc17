// Stands in for Tink's key parser: i parses a serialization into a key.
package com.google.android.gms.internal.ads;

public interface ky1 {
    mk i(pz1 serialization) throws java.security.GeneralSecurityException;
}
