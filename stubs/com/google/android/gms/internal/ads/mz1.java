// Stands in for Tink's ProtoParametersSerialization; a() creates one from a key template.
package com.google.android.gms.internal.ads;

public class mz1 {
    public final v22 template;

    private mz1(v22 template) {
        this.template = template;
    }

    public static mz1 a(v22 template) {
        return new mz1(template);
    }
}
