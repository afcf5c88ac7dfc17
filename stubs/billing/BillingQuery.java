// Stands in for the Google Play Billing query of the user's purchases. Nothing networked: the
// answer is unpaid (no purchases). Only a test may put product ids in purchased.
package billing;

import android.content.Context;

public final class BillingQuery {
    public static String[] purchased = new String[0];

    public static String[] queryPurchases(Context context) {
        return purchased.clone();
    }
}
