/*
 * Declares the events the trial screen sends its view model, such as loaded SKU details and
 * subscribe or refuse clicks. Purchase results and taps on the terms or privacy links come in
 * through the three inherited listener interfaces.
 */
package app.pickable.android.subscription.viewmodels.inputs

import app.pickable.android.commons.ui.PrivacyClickableSpan
import app.pickable.android.commons.ui.TermsClickableSpan
import com.android.billingclient.api.SkuDetails
import com.revenuecat.purchases.interfaces.MakePurchaseListener

interface SubscriptionTrialViewModelInputs :
    MakePurchaseListener,
    TermsClickableSpan.Listener,
    PrivacyClickableSpan.Listener {
    fun onBackClick()
    fun couldDisplayTerms()
    fun couldDisplayPicture()
    fun onSkuDetailsLoaded(skuDetails: List<SkuDetails>)
    fun onSubscribeClick()
    fun onRefuseSubscribeClick()
}
