/*
 * Exposes ExceptionPredicate's resource-not-found test as an (ErrorEnvelope) -> Boolean function,
 * so callers can check an error envelope without calling the static method themselves.
 */
package app.pickable.android.chatrequest.viewmodels

import app.pickable.android.core.libs.predicates.ExceptionPredicate
import app.pickable.android.core.network.envelopes.ErrorEnvelope

internal class SendChatRequestViewModel74(private val predicate: ExceptionPredicate) : (ErrorEnvelope) -> Boolean {
    override fun invoke(p1: ErrorEnvelope): Boolean {
        return ExceptionPredicate.isResourceNotFoundException(p1)
    }
}
