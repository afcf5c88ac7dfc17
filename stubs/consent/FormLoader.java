// Stands in for the UMP SDK's form loader: config the loaded form configuration (none without Google's server), componentProvider the form component.
package consent;

public class FormLoader {
    public final Provider config = new ValueProvider(null);
    public final Provider componentProvider = new ValueProvider(new com.google.android.gms.internal.ads.af0());
}
