// Stands in for media3's Extractor (a media container parser).
package com.google.android.gms.internal.ads;

public interface Extractor {
}
