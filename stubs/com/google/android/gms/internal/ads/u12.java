// Stands in for Tink's AesEaxKey proto: z parses (the stand-in knows no key format and refuses), w the version, B the key value, A the params.
package com.google.android.gms.internal.ads;

public class u12 {
    public static u12 z(Object value, l52 registry) throws j62 {
        throw new j62("AesEaxKey parsing is not available");
    }

    public int w() {
        return 0;
    }

    public d12.Value B() {
        return new d12.Value();
    }

    public d12.Params A() {
        return new d12.Params();
    }
}
