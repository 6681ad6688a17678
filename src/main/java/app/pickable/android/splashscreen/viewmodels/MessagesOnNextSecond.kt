/*
 * Exposes a subject's onNext as a (Messages) -> Unit, so a stream of Messages can be pushed into
 * that PublishSubject; name, owner and erased descriptor describe PublishSubject.onNext to
 * reflection.
 */
package app.pickable.android.splashscreen.viewmodels

import app.pickable.android.core.models.Messages

import io.reactivex.subjects.PublishSubject

import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class MessagesOnNextSecond(subject: PublishSubject<*>) : FunctionReference(1, subject),
    (Messages) -> Unit {
    override fun getName(): String = "onNext"
    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(PublishSubject::class.java)

    override fun getSignature(): String = "onNext(Ljava/lang/Object;)V"
    /**
     * Casting the stored receiver restores the element type so the Messages value can be emitted.
     */
    override fun invoke(p1: Messages) = (receiver as PublishSubject<Messages>).onNext(p1)
}
