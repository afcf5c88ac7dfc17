// Stands in for Tink's Serialization.
package com.google.android.gms.internal.ads;

public class pz1 {
}
