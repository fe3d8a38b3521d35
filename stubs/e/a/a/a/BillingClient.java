/*
 * Stand-in for the billing service's client (not available here). It answers unpaid: the store
 * holds nothing and a purchase flow ends cancelled. Only a test's own call to holdPurchase makes
 * the store hold a purchase; a flow for a held product then ends with it.
 */
package e.a.a.a;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    public static final int OK = 0;
    public static final int USER_CANCELED = 1;

    public interface PurchasesListener {
        void onPurchasesUpdated(int responseCode, List<h> purchases);
    }

    private static final List<h> held = new ArrayList<>();

    public static void holdPurchase(h purchase) {
        held.add(purchase);
    }

    public static void clearPurchases() {
        held.clear();
    }

    public List<h> queryPurchases() {
        return new ArrayList<>(held);
    }

    public void launchBillingFlow(Activity activity, String sku, PurchasesListener listener) {
        for (h purchase : held) {
            if (purchase.sku.equals(sku)) {
                listener.onPurchasesUpdated(OK, queryPurchases());
                return;
            }
        }
        listener.onPurchasesUpdated(USER_CANCELED, null);
    }
}
