// Stands in for the Google Play Billing inventory: the purchases by product id, read again by
// refresh() from BillingQuery (unpaid unless a test says otherwise).
package billing;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
    public final Map<String, String> purchases = new HashMap<>();

    public void refresh() {
        purchases.clear();
        for (String productId : BillingQuery.purchased) {
            purchases.put(productId, productId);
        }
    }
}
