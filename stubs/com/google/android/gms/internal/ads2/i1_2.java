// Stands in for protobuf's MapEntryLite metadata (the default key and value of a map field).
package com.google.android.gms.internal.ads2;

public class i1_2 {
    public Object defaultKey;
    public Object defaultValue;
}
