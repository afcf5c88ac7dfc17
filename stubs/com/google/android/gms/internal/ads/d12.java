// Stands in for Tink's AesCmacKey proto: z parses (the stand-in knows no key format and refuses), w the version, B the key value (m size, g bytes), A the params (w tag size).
package com.google.android.gms.internal.ads;

public class d12 {
    public static d12 z(Object value, l52 registry) throws j62 {
        throw new j62("AesCmacKey parsing is not available");
    }

    public int w() {
        return 0;
    }

    public Value B() {
        return new Value();
    }

    public Params A() {
        return new Params();
    }

    public static class Value {
        public byte[] bytes = new byte[0];

        public int m() {
            return bytes.length;
        }

        public byte[] g() {
            return bytes;
        }
    }

    public static class Params {
        public int w() {
            return 0;
        }
    }
}
