/*
 * Feeds Messages into a bound PublishSubject: invoke forwards each value to onNext, so every
 * current subscriber receives it, while the reported owner and signature name that method.
 */
package app.pickable.android.splashscreen.viewmodels

import app.pickable.android.core.models.Messages

import io.reactivex.subjects.PublishSubject

import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection

internal class MessagesOnNextFirst(subject: PublishSubject<*>) :
    FunctionReference(1, subject), (Messages) -> Unit {
    override fun getName() = "onNext"
    override fun getOwner() = Reflection.getOrCreateKotlinClass(PublishSubject::class.java)
    override fun getSignature() = "onNext(Ljava/lang/Object;)V"
    override fun invoke(p1: Messages) = (receiver as PublishSubject<Messages>).onNext(p1)
}
