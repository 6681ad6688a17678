/*
 * Wraps a PublishSubject of NavigationState as a one-argument function, so passing a state to it
 * emits that state to the subject's subscribers.
 */
package app.pickable.android.signup.viewmodels

import app.pickable.android.core.models.states.NavigationState

import io.reactivex.subjects.PublishSubject

import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

private class SignupUploadPictureViewModelNavigationOnNext(subject: PublishSubject<NavigationState>) :
    FunctionReference(1, subject), (NavigationState) -> Unit {

    override fun getName(): String {
        return "onNext"
    }

    /**
     * The owner is PublishSubject, the class where onNext is declared, not the state type.
     */
    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass((PublishSubject::class.java))
    }

    /**
     * The argument is Object rather than NavigationState because the subject's type parameter
     * erases to Object.
     */
    override fun getSignature(): String {
        return "onNext(Ljava/lang/Object;)V"
    }

    /**
     * The cast restores the subject type of the receiver stored by FunctionReference.
     */
    override fun invoke(p1: NavigationState) {
        return (receiver as PublishSubject<NavigationState>).onNext(p1)
    }
}
