// Stand-in for the RevenueCat purchases SDK: the TEST-ONLY switch of the billing stand-in (Purchases).
// No billing service runs here, so every purchase is refused and no user has a subscription, unless a
// test calls TestStore.approvePurchases(true): then purchaseProduct completes with a Purchase and the
// SKU becomes an active subscription of the configured user. Nothing in the app or its start may call it.
// The backend stand-in reads what billing recorded (activeSkus) as the app's server asks the billing service.
package com.revenuecat.purchases;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class TestStore {

    static volatile boolean approved;
    private static final Map<String, Set<String>> activeSkus = new HashMap<>();

    private TestStore() {
    }

    public static void approvePurchases(boolean approve) {
        approved = approve;
    }

    /** Refuses purchases again and forgets every subscription. */
    public static synchronized void reset() {
        approved = false;
        activeSkus.clear();
        // The shared Purchases instance is dropped too, so configure must be called again before
        // the next use.
        Purchases.sharedInstance = null;
    }

    static synchronized void activate(String appUserID, String sku) {
        Set<String> skus = activeSkus.get(appUserID);
        if (skus == null) activeSkus.put(appUserID, skus = new LinkedHashSet<>());
        skus.add(sku);
    }

    public static synchronized Set<String> activeSkus(String appUserID) {
        Set<String> skus = activeSkus.get(appUserID);
        return skus == null ? new LinkedHashSet<>() : new LinkedHashSet<>(skus);
    }
}
