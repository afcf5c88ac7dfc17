/*
 * Loads the native library native-lib once, when the class is initialised, and exposes static
 * native methods that return ad and billing identifiers and check purchase codes and signatures.
 */
package com.syterel.jalrevik.Classes.Helpers;

public class NativeHelper {

    static {
        System.loadLibrary("native-lib");
    }

    public static native String getAdMobBannerUnitId();

    public static native String getBillingLicenseKey();

    public static native String getDisableAdsProductId();

    // Licenser Verification
    public static native boolean verifyPurchaseCode(int productId, long appIdLow, long appIdHigh);

    // Signature Verification
    public static native boolean verifySignature(String signature, boolean productPublish);
}
