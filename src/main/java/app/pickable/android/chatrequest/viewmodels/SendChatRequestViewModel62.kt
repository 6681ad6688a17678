/*
 * Kotlin predicate over an ErrorEnvelope that answers with ExceptionPredicate's static
 * resource-not-found check, so it returns true exactly when that check does.
 */
package app.pickable.android.chatrequest.viewmodels

import app.pickable.android.core.libs.predicates.ExceptionPredicate
import app.pickable.android.core.network.envelopes.ErrorEnvelope

internal class SendChatRequestViewModel62(private val predicate: ExceptionPredicate) : (ErrorEnvelope) -> Boolean {
    override fun invoke(p1: ErrorEnvelope): Boolean {
        return ExceptionPredicate.isResourceNotFoundException(p1)
    }
}
