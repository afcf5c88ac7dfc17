// Stands in for the UMP SDK's OnConsentFormDismissedListener: a(error), error null on success.
package c6;

public interface a_2 {
    void a(f_2 error);
}
