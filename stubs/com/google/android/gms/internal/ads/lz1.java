// Stands in for Tink's ProtoKeySerialization: a type url, the key value, the output prefix type and the id.
package com.google.android.gms.internal.ads;

public class lz1 extends pz1 {
    public String a;
    public Object c;
    public m32 e;
    public Integer f;
}
