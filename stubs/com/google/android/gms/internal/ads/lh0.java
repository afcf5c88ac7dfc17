// Stands in for the UMP SDK's provider of a consent form.
package com.google.android.gms.internal.ads;

public class lh0 implements consent.Provider {
    public lh0(consent.ValueProvider root, consent.Provider extra, consent.Provider keyed, consent.Provider shared,
            consent.ValueProvider config, consent.FormFactory factory) {
    }

    @Override
    public Object get() {
        return new consent.Form();
    }
}
