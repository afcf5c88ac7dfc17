// Stands in for an ads SDK callback object.
package com.google.android.gms.internal.ads;

public class p4_2 {
}
