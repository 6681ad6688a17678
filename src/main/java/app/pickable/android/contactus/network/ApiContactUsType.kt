/*
 * Contract for the contact-us network calls: updating the user's email, which completes with
 * Empty, and deleting the account, which yields a NavigationState.
 */
package app.pickable.android.contactus.network

import app.pickable.android.core.models.Empty
import app.pickable.android.core.models.states.HttpTransition
import app.pickable.android.core.models.states.NavigationState
import io.reactivex.Observable

interface ApiContactUsType {
    fun updateUserEmail(httpTransition: HttpTransition, email: String): Observable<Empty>
    fun deleteUserAccount(httpTransition: HttpTransition): Observable<NavigationState>
}
