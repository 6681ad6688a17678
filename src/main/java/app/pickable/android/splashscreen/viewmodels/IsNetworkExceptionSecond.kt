/*
 * Presents isNetworkException of one ExceptionPredicate instance as a (Throwable) -> Boolean,
 * letting an Rx error path ask whether a failure is network related; reflection gets the method's
 * name, owner class and descriptor.
 */
package app.pickable.android.splashscreen.viewmodels

import app.pickable.android.core.libs.predicates.ExceptionPredicate

import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class IsNetworkExceptionSecond(predicate: ExceptionPredicate) :
    FunctionReference(1, predicate),
    (Throwable) -> Boolean {
    override fun getName(): String = "isNetworkException"
    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(ExceptionPredicate::class.java)

    override fun getSignature(): String = "isNetworkException(Ljava/lang/Throwable;)Z"
    /**
     * The receiver is the predicate passed in, so every call asks that same instance.
     */
    override fun invoke(p1: Throwable): Boolean =
        (receiver as ExceptionPredicate).isNetworkException(p1)
}
