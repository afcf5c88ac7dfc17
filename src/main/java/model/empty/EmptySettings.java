/*
 * A stateless singleton config. equals is true for the same instance and false for other types;
 * for another EmptySettings it returns Selectable.equal on pairs of nulls. hashCode is constant,
 * built from a fixed array of four false flags and five nulls.
 */
package model.empty;

import app.api.Registry;
import app.parcel.Selectable;

import java.util.Arrays;

public final class EmptySettings implements Registry.Config {
    public static final EmptySettings INSTANCE = new EmptySettings();

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        String str = null;
        if (!(o instanceof EmptySettings)) {
            return false;
        }
        return Selectable.equal(str, str) && Selectable.equal(str, str) && Selectable.equal(str, str) && Selectable.equal(str, str) && Selectable.equal(str, str);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Boolean.FALSE, Boolean.FALSE, null, Boolean.FALSE, Boolean.FALSE, null, null, null, null});
    }
}
