/*
 * Streams the contact-us view model emits: whether the write-message button is enabled, a previous
 * user email, navigation states, Zendesk CustomField lists, back events and a request to confirm
 * account deletion.
 */
package app.pickable.android.contactus.viewmodels.outputs

import app.pickable.android.core.libs.rx.Irrelevant
import app.pickable.android.core.models.states.NavigationState
import io.reactivex.Observable
import zendesk.support.CustomField

interface ContactUsViewModelOutputs {
    fun enableWriteMessageButton(): Observable<Boolean>
    fun previousUserEmail(): Observable<String>
    fun nextNavigationState(): Observable<NavigationState>
    fun customFields(): Observable<List<CustomField>>
    fun back(): Observable<Irrelevant>
    fun showDeleteAccountConfirmationDialog(): Observable<Irrelevant>
}
