/*
 * Describes one subscription offer as a price, a duration number with its Period, and billing
 * SkuDetails that may be null.
 */
package app.pickable.android.subscription.datas

import com.android.billingclient.api.SkuDetails

data class SkuData(
    val price: String,
    val duration: Int,
    val period: Period,
    val skuDetails: SkuDetails?
)
