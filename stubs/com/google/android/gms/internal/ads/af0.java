// Stands in for the UMP SDK's form component builder: h the form config, g the built component.
package com.google.android.gms.internal.ads;

public class af0 {
    public Object h;
    public Object g = new consent.FormComponent();
}
