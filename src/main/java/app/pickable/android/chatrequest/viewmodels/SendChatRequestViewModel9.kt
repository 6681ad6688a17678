/*
 * Kotlin predicate over an ErrorEnvelope that returns the result of ExceptionPredicate's static
 * resource-not-found check, true when the envelope describes a missing resource.
 */
package app.pickable.android.chatrequest.viewmodels

import app.pickable.android.core.libs.predicates.ExceptionPredicate
import app.pickable.android.core.network.envelopes.ErrorEnvelope

internal class SendChatRequestViewModel9(private val predicate: ExceptionPredicate) : (ErrorEnvelope) -> Boolean {
    override fun invoke(p1: ErrorEnvelope): Boolean {
        return ExceptionPredicate.isResourceNotFoundException(p1)
    }
}
