// Stand-in for the RevenueCat purchases SDK (billing): not served by any registry here. No store or
// billing service runs here, so it lists the SKUs it is asked for as Play billing SkuDetails and answers
// every purchase as not made (PurchasesError PurchaseNotAllowedError) and every user as having no active
// subscription. Only a test may change that, through TestStore.approvePurchases(true) (see TestStore).
package com.revenuecat.purchases;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.revenuecat.purchases.interfaces.GetSkusResponseListener;
import com.revenuecat.purchases.interfaces.MakePurchaseListener;
import com.revenuecat.purchases.interfaces.ReceivePurchaserInfoListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Purchases {

    public enum AttributionNetwork { ADJUST }

    /** Null until configure is called, as the SDK's shared instance is unusable before. */
    public static Purchases sharedInstance;

    private final Context context;
    private final String appUserID;
    private boolean allowSharingPlayStoreAccount;

    private Purchases(Context context, String appUserID) {
        this.context = context.getApplicationContext();
        this.appUserID = appUserID;
    }

    /**
     * The apiKey is ignored and nothing is contacted, while the SDK uses the key to reach its
     * backend.
     */
    public static Purchases configure(Context context, String apiKey, String appUserID) {
        sharedInstance = new Purchases(context, appUserID);
        return sharedInstance;
    }

    /** There is no attribution service here: the data is dropped. */
    public static void addAttributionData(Map<String, String> data, AttributionNetwork network) {
    }

    public boolean getAllowSharingPlayStoreAccount() {
        return allowSharingPlayStoreAccount;
    }

    public void setAllowSharingPlayStoreAccount(boolean allow) {
        allowSharingPlayStoreAccount = allow;
    }

    public void getPurchaserInfo(final ReceivePurchaserInfoListener listener) {
        final PurchaserInfo info = new PurchaserInfo(TestStore.activeSkus(appUserID));
        post(() -> listener.onReceived(info));
    }

    /**
     * An empty body here; the SDK sends the store's existing purchases to its backend.
     */
    public void syncPurchases() {
    }

    /**
     * One subscription SkuDetails per id. The period is read from the id ("1_week", "3months", "1y"...,
     * one month when it names none); an id containing "trial" gets a free trial ("3d"/"7_days" in the id,
     * else one week).
     */
    public void getSubscriptionSkus(List<String> skus, final GetSkusResponseListener listener) {
        final List<SkuDetails> details = new ArrayList<>();
        try {
            for (String sku : skus) details.add(skuDetails(sku));
        } catch (JSONException e) {
            post(() -> listener.onError(new PurchasesError(PurchasesErrorCode.StoreProblemError, e.getMessage())));
            return;
        }
        post(() -> listener.onReceived(details));
    }

    public void purchaseProduct(Activity activity, SkuDetails skuDetails, final MakePurchaseListener listener) {
        if (!TestStore.approved) {
            post(() -> listener.onError(new PurchasesError(PurchasesErrorCode.PurchaseNotAllowedError,
                    "No billing service here: the purchase of " + skuDetails.getSku() + " was not made"), false));
            return;
        }
        try {
            JSONObject json = new JSONObject()
                    .put("orderId", "GPA.0000-" + UUID.randomUUID())
                    .put("packageName", context.getPackageName())
                    .put("productId", skuDetails.getSku())
                    .put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseState", 0)
                    .put("purchaseToken", UUID.randomUUID().toString())
                    .put("autoRenewing", true)
                    .put("acknowledged", true);
            // Built locally with a fixed signature, where the SDK hands back the purchase that
            // Google Play billing made.
            final Purchase purchase = new Purchase(json.toString(), "test-signature");
            TestStore.activate(appUserID, skuDetails.getSku());
            final PurchaserInfo info = new PurchaserInfo(TestStore.activeSkus(appUserID));
            post(() -> listener.onCompleted(purchase, info));
        } catch (JSONException e) {
            post(() -> listener.onError(new PurchasesError(PurchasesErrorCode.StoreProblemError, e.getMessage()), false));
        }
    }

    private static SkuDetails skuDetails(String sku) throws JSONException {
        String id = sku.toLowerCase(Locale.US);
        Matcher m = Pattern.compile("(?<![a-z])(\\d*)[_\\- ]?(weeks?|w|months?|m|years?|y)(?![a-z])").matcher(id);
        String count = "1";
        char unit = 'M';
        if (m.find()) {
            count = m.group(1).isEmpty() ? "1" : m.group(1);
            unit = Character.toUpperCase(m.group(2).charAt(0));
        }
        int n = Integer.parseInt(count);
        // Prices are made up: 4.99, 14.99 or 99.99 EUR per week, month or year, times the count,
        // so "3months" gives 3 × 14,990,000 = 44,970,000 micros, shown as "44.97 €"; real
        // SkuDetails carry the Play Store's prices.
        long micros = n * (unit == 'W' ? 4_990_000L : unit == 'M' ? 14_990_000L : 99_990_000L);
        JSONObject json = new JSONObject()
                .put("productId", sku)
                .put("type", "subs")
                .put("title", sku)
                .put("description", sku)
                .put("price", String.format(Locale.US, "%.2f €", micros / 1_000_000.0))
                .put("price_amount_micros", micros)
                .put("price_currency_code", "EUR")
                .put("subscriptionPeriod", "P" + n + unit);
        if (id.contains("trial")) {
            Matcher days = Pattern.compile("(\\d+)[_\\- ]?d(ays?)?(?![a-z])").matcher(id);
            json.put("freeTrialPeriod", days.find() ? "P" + days.group(1) + "D" : "P1W");
        }
        return new SkuDetails(json.toString());
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
