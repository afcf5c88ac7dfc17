// Stands in for Tink's KeyTemplate proto and its builder: w() a builder, i type url, j value, h output prefix type, e() builds.
package com.google.android.gms.internal.ads;

public class v22 {
    public String typeUrl;
    public Object value;
    public m32 outputPrefixType;

    public static v22 w() {
        return new v22();
    }

    public void i(String typeUrl) {
        this.typeUrl = typeUrl;
    }

    public void j(Object value) {
        this.value = value;
    }

    public void h(m32 outputPrefixType) {
        this.outputPrefixType = outputPrefixType;
    }

    public Object e() {
        return this;
    }
}
