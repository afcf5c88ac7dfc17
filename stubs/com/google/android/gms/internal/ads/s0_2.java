// Stands in for media3's SeekMap.
package com.google.android.gms.internal.ads;

public class s0_2 {
}
