/*
 * Wraps an ExceptionPredicate as a (Throwable) -> Boolean function bound to that instance, with
 * reflection metadata naming isNetworkException.
 */
package app.pickable.android.signup.viewmodels

import app.pickable.android.core.libs.predicates.ExceptionPredicate

import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

private class SignupUploadPictureViewModelNetworkExceptionCheck(predicate: ExceptionPredicate) :
    FunctionReference(1, predicate), (Throwable) -> Boolean {

    override fun getName(): String {
        return "isNetworkException"
    }

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass((ExceptionPredicate::class.java))
    }

    /**
     * In this JVM descriptor, the Throwable argument is written as Ljava/lang/Throwable; and Z
     * marks the boolean return.
     */
    override fun getSignature(): String {
        return "isNetworkException(Ljava/lang/Throwable;)Z"
    }

    /**
     * The answer comes directly from the bound predicate: true only when it classifies the
     * throwable as a network exception.
     */
    override fun invoke(p1: Throwable): Boolean {
        return (receiver as ExceptionPredicate).isNetworkException(p1)
    }
}
