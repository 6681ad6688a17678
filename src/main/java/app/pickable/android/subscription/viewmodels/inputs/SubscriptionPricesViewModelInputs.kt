/*
 * Declares the events the prices screen sends its view model: back and refuse clicks, the chosen
 * plan, loaded SKU details and the subscribe click. Purchase results and taps on the terms or
 * privacy links arrive through the three inherited listener interfaces.
 */
package app.pickable.android.subscription.viewmodels.inputs

import app.pickable.android.commons.ui.PrivacyClickableSpan
import app.pickable.android.commons.ui.TermsClickableSpan
import com.android.billingclient.api.SkuDetails
import com.revenuecat.purchases.interfaces.MakePurchaseListener

interface SubscriptionPricesViewModelInputs :
    MakePurchaseListener,
    TermsClickableSpan.Listener,
    PrivacyClickableSpan.Listener {
    fun onBackClick()
    fun couldDisplayTerms()
    fun onItemClick(skuDetails: SkuDetails)
    fun onSkuDetailsLoaded(skudetails: List<SkuDetails>)
    fun onSubscribeClick()
    fun onRefuseSubscriptionClick()
}
