// Stands in for protobuf's ExtensionRegistryLite; c the empty registry.
package com.google.android.gms.internal.ads;

public final class l52 {
    public static final l52 c = new l52();
}
