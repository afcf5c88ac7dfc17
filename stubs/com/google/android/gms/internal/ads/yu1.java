// Stands in for Tink's Parameters.
package com.google.android.gms.internal.ads;

public class yu1 {
}
