/*
 * Holds an ExceptionPredicate and exposes its isNetworkException as a one-argument function from
 * Throwable to Boolean, so the check can be passed wherever a Kotlin lambda is expected.
 */
package app.pickable.android.splashscreen.viewmodels

import app.pickable.android.core.libs.predicates.ExceptionPredicate

import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class IsNetworkExceptionThird(predicate: ExceptionPredicate) :
    FunctionReference(1, predicate),
    (Throwable) -> Boolean {
    override fun getName(): String = "isNetworkException"
    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(ExceptionPredicate::class.java)

    /**
     * The arity of one passed to FunctionReference matches this single Throwable parameter.
     */
    override fun getSignature(): String = "isNetworkException(Ljava/lang/Throwable;)Z"
    override fun invoke(p1: Throwable): Boolean =
        (receiver as ExceptionPredicate).isNetworkException(p1)
}
