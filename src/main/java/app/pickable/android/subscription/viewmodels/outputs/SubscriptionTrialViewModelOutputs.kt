/*
 * Declares the streams the trial screen observes. They carry the SKU to purchase, the trial length
 * in days and the picture to show. Flags control the button, loading view, picture and terms text,
 * and further streams carry link, back, close and next-navigation events.
 */
package app.pickable.android.subscription.viewmodels.outputs

import app.pickable.android.core.libs.rx.Irrelevant
import app.pickable.android.core.models.Picture
import app.pickable.android.core.models.states.NavigationState
import com.android.billingclient.api.SkuDetails
import io.reactivex.Observable

interface SubscriptionTrialViewModelOutputs {
    fun itemToPurchase(): Observable<SkuDetails>
    fun enableSubscriptionTrialButton(): Observable<Boolean>
    fun showTermsOfServices(): Observable<Irrelevant>
    fun showPrivacyPolicy(): Observable<Irrelevant>
    fun showLoadingView(): Observable<Boolean>
    fun displayPicture(): Observable<Boolean>
    fun chatRequestPicture(): Observable<Picture>
    fun trialPeriodInDays(): Observable<Int>
    fun displayTerms(): Observable<Boolean>
    fun nextNavigationState(): Observable<NavigationState>
    fun back(): Observable<Irrelevant>
    fun close(): Observable<Irrelevant>
}
