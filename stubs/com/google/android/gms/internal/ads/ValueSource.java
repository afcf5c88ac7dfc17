// Stands in for an ads SDK value supplier: the value meaning "not set".
package com.google.android.gms.internal.ads;

public interface ValueSource {
    Object getUnsetValue();
}
