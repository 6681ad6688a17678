// Stand-in for the RevenueCat purchases SDK's error codes: not served by any registry here.
package com.revenuecat.purchases;

/**
 * Only three of the SDK's error codes.
 */
public enum PurchasesErrorCode { PurchaseCancelledError, PurchaseNotAllowedError, StoreProblemError }
