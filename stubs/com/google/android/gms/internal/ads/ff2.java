// Stands in for an ads SDK listener target.
package com.google.android.gms.internal.ads;

public class ff2 {
}
