// Stands in for the UMP SDK's ConsentInformation: a() canRequestAds, b its updater, c the lock
// guarding d (an update was requested). No consent server here, so ads may never be requested.
package o4;

public class e1_2 {
    public final h1_2 b = new h1_2();
    public final Object c = new Object();
    public boolean d;

    /** canRequestAds */
    public boolean a() {
        return false;
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(c6.f_2 error);
    }
}
