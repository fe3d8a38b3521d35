/*
 * Keeps one process-wide UserManager whose paid flag caches the subscription status.
 * queryPurchases asks billingClient and overwrites the flag either way. purchase starts the
 * billing flow and sets the flag only on success. Both methods report through Task, and
 * holdsSubscription decides by looking for SUBSCRIPTION among the returned purchases.
 */
package app.client.core.framework.service.billing;

import android.app.Activity;

import app.ui.core.task.Task;

import e.a.a.a.BillingClient;
import e.a.a.a.h;

import java.util.List;

/**
 * Knows whether the user holds the subscription; the billing service alone decides it.
 */
public class UserManager {
    public static final String SUBSCRIPTION = "xstar.vip.weekly";

    private static final UserManager INSTANCE = new UserManager();

    public final BillingClient billingClient = new BillingClient();
    public boolean paid;

    public static UserManager getInstance() {
        return INSTANCE;
    }

    /**
     * What the last query or purchase found.
     */
    public boolean isPaid() {
        return paid;
    }

    /**
     * Ends with true when the store holds the subscription.
     */
    public Task<Boolean> queryPurchases() {
        Task<Boolean> task = new Task<>();
        try {
            // The answer comes before the method returns, so the returned Task is already complete
            // and a callback set later runs at once. If the call throws, paid keeps its old value.
            paid = holdsSubscription(billingClient.queryPurchases());
            task.setResult(paid);
        } catch (Exception e) {
            task.fail(e);
        }
        return task;
    }

    /**
     * Ends with the purchases on success, else cancelled or failed.
     */
    public Task<List<h>> purchase(Activity activity) {
        final Task<List<h>> task = new Task<>();
        billingClient.launchBillingFlow(activity, SUBSCRIPTION, new BillingClient.PurchasesListener() {
            @Override
            public void onPurchasesUpdated(int responseCode, List<h> purchases) {
                // An OK response that lacks the SUBSCRIPTION sku still fails, and paid is never
                // set back to false here.
                if (responseCode == BillingClient.OK && holdsSubscription(purchases)) {
                    paid = true;
                    task.setResult(purchases);
                } else if (responseCode == BillingClient.USER_CANCELED) {
                    task.cancel();
                } else {
                    task.fail(new IllegalStateException("Billing response " + responseCode));
                }
            }
        });
        return task;
    }

    /**
     * A null or empty list gives false; the first matching sku ends the scan.
     */
    private static boolean holdsSubscription(List<h> purchases) {
        if (purchases != null) {
            for (h purchase : purchases) {
                if (SUBSCRIPTION.equals(purchase.sku)) {
                    return true;
                }
            }
        }
        return false;
    }
}
