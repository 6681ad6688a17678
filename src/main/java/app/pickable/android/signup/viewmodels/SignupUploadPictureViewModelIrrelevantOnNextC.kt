/*
 * Exposes a PublishSubject of Irrelevant as a callable function bound to that subject, with name,
 * owner and signature pointing at onNext.
 */
package app.pickable.android.signup.viewmodels

import app.pickable.android.core.libs.rx.Irrelevant

import io.reactivex.subjects.PublishSubject

import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

private class SignupUploadPictureViewModelIrrelevantOnNextC(subject: PublishSubject<Irrelevant>) :
    FunctionReference(1, subject), (Irrelevant) -> Unit {

    override fun getName(): String {
        return "onNext"
    }

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass((PublishSubject::class.java))
    }

    /**
     * The erased Object argument and V return match PublishSubject.onNext as the JVM sees it.
     */
    override fun getSignature(): String {
        return "onNext(Ljava/lang/Object;)V"
    }

    /**
     * The value is forwarded to the bound subject, so anyone subscribed at that moment receives
     * it.
     */
    override fun invoke(p1: Irrelevant) {
        return (receiver as PublishSubject<Irrelevant>).onNext(p1)
    }
}
