/*
 * Defines two dl settings: the CSI server address string and an enabled flag that defaults to
 * false.
 */
package com.google.android.gms.internal.ads;

public final class ll {
    public static final dl a =
        dl.b("gads:sdk_csi_server", "https://csi.gstatic.com/csi");

    public static final dl b =
        dl.c("gads:enabled_sdk_csi", false);
}
