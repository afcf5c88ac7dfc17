// Stands in for Tink's MutableSerializationRegistry.
package com.google.android.gms.internal.ads;

public class az1 {
}
