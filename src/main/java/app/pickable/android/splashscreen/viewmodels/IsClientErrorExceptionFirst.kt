/*
 * Binds an ExceptionPredicate as an (ErrorEnvelope) -> Boolean, so a stream can test error
 * envelopes with its isClientErrorException, while the reported name, owner and signature let
 * Kotlin reflection identify that method.
 */
package app.pickable.android.splashscreen.viewmodels

import app.pickable.android.core.libs.predicates.ExceptionPredicate
import app.pickable.android.core.network.envelopes.ErrorEnvelope

import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection

internal class IsClientErrorExceptionFirst(predicate: ExceptionPredicate) :
    FunctionReference(1, predicate), (ErrorEnvelope) -> Boolean {
    override fun getName() = "isClientErrorException"
    override fun getOwner() = Reflection.getOrCreateKotlinClass(ExceptionPredicate::class.java)
    /**
     * The descriptor reads as taking one ErrorEnvelope and returning a primitive boolean, the
     * trailing Z.
     */
    override fun getSignature() =
        "isClientErrorException(Lapp/pickable/android/core/network/envelopes/ErrorEnvelope;)Z"

    /**
     * The answer comes straight from the predicate bound at construction, with nothing added here.
     */
    override fun invoke(p1: ErrorEnvelope) =
        (receiver as ExceptionPredicate).isClientErrorException(p1)
}
