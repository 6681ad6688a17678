// Stand-in for the RevenueCat purchases SDK's customer state: not served by any registry here.
package com.revenuecat.purchases;

import java.util.Collections;
import java.util.Set;

/**
 * Only active subscription ids, unlike the SDK's fuller customer info.
 */
public final class PurchaserInfo {
    private final Set<String> activeSubscriptions;

    PurchaserInfo(Set<String> activeSubscriptions) {
        this.activeSubscriptions = Collections.unmodifiableSet(activeSubscriptions);
    }

    public Set<String> getActiveSubscriptions() {
        return activeSubscriptions;
    }
}
