/*
 * Phone-code step outputs: a user for SDK setup, countdown and resend control, code-field updates,
 * send-button state, navigation, back and the phone string.
 */
package app.pickable.android.signup.viewmodels.outputs

import app.pickable.android.core.libs.rx.Irrelevant
import app.pickable.android.core.models.UserMe
import app.pickable.android.core.models.states.NavigationState

import io.reactivex.Observable

interface SignupPhoneCodeViewModelOutputs {

    /**
     * Emits a UserMe that the screen passes to SDK initialisation.
     */
    fun initSDKTiers(): Observable<UserMe>

    fun startResendCodeCountDown(): Observable<Irrelevant>

    /**
     * Emits text the screen writes into the code field.
     */
    fun updateCodeEditText(): Observable<String>

    fun enableResendCodeButton(): Observable<Boolean>

    fun enableSendButton(): Observable<Boolean>

    fun nextNavigationState(): Observable<NavigationState>

    fun back(): Observable<Irrelevant>

    fun phone(): Observable<String>
}
