/*
 * Turns a PublishSubject of Irrelevant into a plain (Irrelevant) -> Unit function that still
 * reports itself as a reference to onNext.
 */
package app.pickable.android.signup.viewmodels

import app.pickable.android.core.libs.rx.Irrelevant

import io.reactivex.subjects.PublishSubject

import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

private class SignupUploadPictureViewModelIrrelevantOnNextB(subject: PublishSubject<Irrelevant>) :
    FunctionReference(1, subject), (Irrelevant) -> Unit {

    override fun getName(): String {
        return "onNext"
    }

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass((PublishSubject::class.java))
    }

    /**
     * This is a JVM descriptor: one Object argument, since the type parameter is erased, and a
     * void return.
     */
    override fun getSignature(): String {
        return "onNext(Ljava/lang/Object;)V"
    }

    /**
     * The receiver is the subject given to the constructor, and the value is forwarded to its
     * onNext.
     */
    override fun invoke(p1: Irrelevant) {
        return (receiver as PublishSubject<Irrelevant>).onNext(p1)
    }
}
