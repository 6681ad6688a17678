// Stand-in for the RevenueCat purchases SDK's error: not served by any registry here.
package com.revenuecat.purchases;

/**
 * No getters, unlike the SDK's getCode and getMessage.
 */
public final class PurchasesError {
    private final PurchasesErrorCode code;
    private final String message;

    public PurchasesError(PurchasesErrorCode code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "PurchasesError(code=" + code + ", message='" + message + "')";
    }
}
