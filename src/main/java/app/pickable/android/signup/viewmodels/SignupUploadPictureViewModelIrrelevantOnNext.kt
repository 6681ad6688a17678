/*
 * Wraps a PublishSubject of Irrelevant as a one-argument Kotlin function that also carries
 * reflection metadata describing the subject's onNext method.
 */
package app.pickable.android.signup.viewmodels

import app.pickable.android.core.libs.rx.Irrelevant

import io.reactivex.subjects.PublishSubject

import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

private class SignupUploadPictureViewModelIrrelevantOnNext(subject: PublishSubject<Irrelevant>) :
    FunctionReference(1, subject), (Irrelevant) -> Unit {

    override fun getName(): String {
        return "onNext"
    }

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass((PublishSubject::class.java))
    }

    /**
     * The parameter is written as Object because onNext's generic parameter erases to Object on
     * the JVM.
     */
    override fun getSignature(): String {
        return "onNext(Ljava/lang/Object;)V"
    }

    /**
     * Each call pushes the value into the bound subject, so every current subscriber receives it.
     */
    override fun invoke(p1: Irrelevant) {
        return (receiver as PublishSubject<Irrelevant>).onNext(p1)
    }
}
