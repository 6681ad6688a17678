/*
 * Landing step outputs: the enter button's enabled state, the next navigation state, and the
 * signals to open the privacy policy or terms.
 */
package app.pickable.android.signup.viewmodels.outputs

import app.pickable.android.core.libs.rx.Irrelevant
import app.pickable.android.core.models.states.NavigationState

import io.reactivex.Observable

interface SignupLandingViewModelOutputs {
    fun enableButton(): Observable<Boolean>
    fun nextNavigationState(): io.reactivex.Observable<NavigationState>

    fun showPrivacyPolicy(): Observable<Irrelevant>
    fun showTermsOfServices(): Observable<Irrelevant>
}
