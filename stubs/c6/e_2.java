// Stands in for the UMP SDK's ConsentRequestParameters, built from its Builder (a_2; a =
// tagForUnderAgeOfConsent).
package c6;

public class e_2 {
    public final boolean tagForUnderAgeOfConsent;

    public e_2(a_2 builder) {
        this.tagForUnderAgeOfConsent = builder.a;
    }

    public static class a_2 {
        public boolean a;
    }
}
