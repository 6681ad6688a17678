/*
 * Declares the streams the prices screen observes. They carry the plan list as SkuData, the
 * SkuDetails chosen for purchase, and flags for the subscribe button, loading view and terms text.
 * Link, back and next-navigation events also arrive here.
 */
package app.pickable.android.subscription.viewmodels.outputs

import app.pickable.android.core.libs.rx.Irrelevant
import app.pickable.android.core.models.states.NavigationState
import app.pickable.android.subscription.datas.SkuData
import com.android.billingclient.api.SkuDetails
import io.reactivex.Observable
import java.util.ArrayList

interface SubscriptionPricesViewModelOutputs {
    fun prices(): Observable<ArrayList<SkuData>>
    fun itemToPurchase(): Observable<SkuDetails>
    fun enableSubscriptionButton(): Observable<Boolean>
    fun displayTerms(): Observable<Boolean>
    fun showTermsOfServices(): Observable<Irrelevant>
    fun showPrivacyPolicy(): Observable<Irrelevant>
    fun showLoadingView(): Observable<Boolean>
    fun nextNavigationState(): Observable<NavigationState>
    fun back(): Observable<Irrelevant>
}
