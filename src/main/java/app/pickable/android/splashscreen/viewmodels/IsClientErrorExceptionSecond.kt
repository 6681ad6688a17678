/*
 * Exposes ExceptionPredicate.isClientErrorException, bound to one predicate instance, as an
 * (ErrorEnvelope) -> Boolean for an Rx filter, with getName, getOwner and getSignature describing
 * the target method to Kotlin reflection.
 */
package app.pickable.android.splashscreen.viewmodels

import app.pickable.android.core.libs.predicates.ExceptionPredicate
import app.pickable.android.core.network.envelopes.ErrorEnvelope

import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection

internal class IsClientErrorExceptionSecond(predicate: ExceptionPredicate) :
    FunctionReference(1, predicate), (ErrorEnvelope) -> Boolean {
    override fun getName() = "isClientErrorException"
    override fun getOwner() = Reflection.getOrCreateKotlinClass(ExceptionPredicate::class.java)
    /**
     * JVM descriptor: one ErrorEnvelope parameter, boolean result, which matches the function
     * type's arity of one given to the superclass.
     */
    override fun getSignature() =
        "isClientErrorException(Lapp/pickable/android/core/network/envelopes/ErrorEnvelope;)Z"

    /**
     * Delegates to the bound predicate; the cast recovers its type from the stored receiver.
     */
    override fun invoke(p1: ErrorEnvelope) =
        (receiver as ExceptionPredicate).isClientErrorException(p1)
}
