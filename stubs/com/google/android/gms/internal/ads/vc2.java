// Stands in for a value holder of the ads SDK.
package com.google.android.gms.internal.ads;

public class vc2 {
}
