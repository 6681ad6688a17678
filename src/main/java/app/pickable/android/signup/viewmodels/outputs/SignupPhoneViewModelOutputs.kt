/*
 * Phone step outputs: navigation, back, the send button's state, an example number, a hint request
 * and a phone number returned as two strings.
 */
package app.pickable.android.signup.viewmodels.outputs

import app.pickable.android.core.libs.rx.Irrelevant
import app.pickable.android.core.models.states.NavigationState

import com.google.i18n.phonenumbers.Phonenumber

import io.reactivex.Observable

interface SignupPhoneViewModelOutputs {

    fun nextNavigationState(): Observable<NavigationState>

    fun back(): Observable<Irrelevant>

    fun enableSendButton(): Observable<Boolean>

    /**
     * Emits a libphonenumber PhoneNumber object rather than a formatted string.
     */
    fun examplePhoneNumber(): Observable<Phonenumber.PhoneNumber>

    fun showPhoneHint(): Observable<Irrelevant>

    /**
     * Emits two strings as a Pair.
     */
    fun phoneRetrieveFromGoogle(): Observable<Pair<String, String>>
}
