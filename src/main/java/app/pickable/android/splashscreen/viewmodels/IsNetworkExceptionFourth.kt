/*
 * Function object that tests a Throwable with isNetworkException on the ExceptionPredicate bound
 * at construction, reporting that method's name, declaring class and JVM descriptor so Kotlin
 * reflection sees a reference to it.
 */
package app.pickable.android.splashscreen.viewmodels

import app.pickable.android.core.libs.predicates.ExceptionPredicate

import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection

internal class IsNetworkExceptionFourth(predicate: ExceptionPredicate) :
    FunctionReference(1, predicate),
    (Throwable) -> Boolean {
    override fun getName(): String = "isNetworkException"
    override fun getOwner() =
        Reflection.getOrCreateKotlinClass(ExceptionPredicate::class.java)
    override fun getSignature() = "isNetworkException(Ljava/lang/Throwable;)Z"
    override fun invoke(p1: Throwable) =
        (receiver as ExceptionPredicate).isNetworkException(p1)
}
