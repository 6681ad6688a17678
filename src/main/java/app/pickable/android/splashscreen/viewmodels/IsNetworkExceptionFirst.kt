/*
 * Turns a bound ExceptionPredicate's isNetworkException into a (Throwable) -> Boolean for use in
 * an Rx stream; the name, owner and descriptor describe that method to Kotlin reflection.
 */
package app.pickable.android.splashscreen.viewmodels

import app.pickable.android.core.libs.predicates.ExceptionPredicate

import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection

internal class IsNetworkExceptionFirst(predicate: ExceptionPredicate) : FunctionReference(1, predicate),
    (Throwable) -> Boolean {
    override fun invoke(p1: Throwable): Boolean =
        (receiver as ExceptionPredicate).isNetworkException(p1)

    override fun getName() = "isNetworkException"
    override fun getOwner() = Reflection.getOrCreateKotlinClass(ExceptionPredicate::class.java)
    /**
     * Descriptor: takes a Throwable, returns boolean.
     */
    override fun getSignature() = "isNetworkException(Ljava/lang/Throwable;)Z"
}
