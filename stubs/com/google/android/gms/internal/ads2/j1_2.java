// Stands in for protobuf's MapFieldLite: a map with a mutable flag g; c() a mutable copy, f()
// fails when the map is frozen.
package com.google.android.gms.internal.ads2;

import java.util.LinkedHashMap;
import java.util.Map;

public class j1_2 extends LinkedHashMap<Object, Object> {
    public boolean g = true;

    public j1_2() {
    }

    public j1_2(Map<Object, Object> map) {
        super(map);
    }

    public j1_2 c() {
        return isEmpty() ? new j1_2() : new j1_2(this);
    }

    public void f() {
        if (!g) {
            throw new UnsupportedOperationException();
        }
    }
}
