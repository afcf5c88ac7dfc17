package app.ads.identifier;

/**
 * Parcel helper of the advertising-id proxy; reading marker loads the class before a call.
 */
public final class ParcelHelper {
    public static int marker;
}
