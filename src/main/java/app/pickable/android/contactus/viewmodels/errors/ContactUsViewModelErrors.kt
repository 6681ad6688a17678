/*
 * Error streams of the contact-us view model. Each operation reports API failures as an
 * ErrorEnvelope and network failures as a bare Irrelevant signal.
 */
package app.pickable.android.contactus.viewmodels.errors

import app.pickable.android.core.libs.rx.Irrelevant
import app.pickable.android.core.network.envelopes.ErrorEnvelope
import io.reactivex.Observable

interface ContactUsViewModelErrors {
    fun updateUserEmailApiError(): Observable<ErrorEnvelope>
    fun updateUserEmailNetworkError(): Observable<Irrelevant>
    fun deleteUserAccountApiError(): Observable<ErrorEnvelope>
    fun deleteUserAccountNetworkError(): Observable<Irrelevant>
}
