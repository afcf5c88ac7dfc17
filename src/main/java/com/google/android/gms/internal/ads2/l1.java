/*
 * Static helpers over j1_2 maps passed as Object: a accepts only an empty map, and b merges the
 * second map into the first.
 */
package com.google.android.gms.internal.ads2;

import java.util.AbstractMap;
import java.util.Iterator;
import java.util.Map;

public final class l1 {
    public static final void a(Object left, Object right) {
        j1_2 map = (j1_2) left;
        i1_2 entryDefaults = (i1_2) right;
        // An empty map returns at once. A non-empty one has its first entry read and then throws a
        // NullPointerException, and the second argument is never used.
        if (!map.isEmpty()) {
            Iterator iterator = map.entrySet().iterator();
            if (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                entry.getKey();
                entry.getValue();
                // Non-empty maps are not supported here.
                throw null;
            }
        }
    }

    public static final j1_2 b(Object left, Object right) {
        j1_2 result = (j1_2) left;
        AbstractMap other = (j1_2) right;
        if (!other.isEmpty()) {
            // When the target's g flag is false, the merge goes into whatever c() returns, and
            // that object is returned; if the other map is empty, left is returned untouched.
            if (!result.g) {
                result = result.c();
            }
            result.f();
            if (!other.isEmpty()) {
                result.putAll(other);
            }
        }
        return result;
    }
}
