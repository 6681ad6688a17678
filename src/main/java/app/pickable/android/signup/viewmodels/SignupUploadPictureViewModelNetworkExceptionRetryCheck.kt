/*
 * Binds an ExceptionPredicate instance as a function from Throwable to Boolean that reports itself
 * as a reference to isNetworkException.
 */
package app.pickable.android.signup.viewmodels

import app.pickable.android.core.libs.predicates.ExceptionPredicate

import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

private class SignupUploadPictureViewModelNetworkExceptionRetryCheck(predicate: ExceptionPredicate) :
    FunctionReference(1, predicate), (Throwable) -> Boolean {

    override fun getName(): String {
        return "isNetworkException"
    }

    /**
     * The owner is the predicate class, which declares isNetworkException.
     */
    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass((ExceptionPredicate::class.java))
    }

    override fun getSignature(): String {
        return "isNetworkException(Ljava/lang/Throwable;)Z"
    }

    /**
     * The call is delegated to the receiver passed in the constructor, and its boolean is returned
     * unchanged, so the result is exactly what that predicate decides.
     */
    override fun invoke(p1: Throwable): Boolean {
        return (receiver as ExceptionPredicate).isNetworkException(p1)
    }
}
