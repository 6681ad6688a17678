/*
 * Exposes the single stream the congrats screen observes to learn when it should close.
 */
package app.pickable.android.subscription.viewmodels.outputs

import app.pickable.android.core.libs.rx.Irrelevant
import io.reactivex.Observable

interface SubscriptionCongratsViewModelOutputs {
    fun close(): Observable<Irrelevant>
}
