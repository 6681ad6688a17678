/*
 * Wraps typingSubject, a subject of index and message pairs, as a one-argument function equivalent
 * to typingSubject::onNext, so every call forwards its pair straight to that subject.
 */
package app.pickable.android.chat.viewmodels

import app.pickable.android.core.telecom.models.Message
import io.reactivex.subjects.PublishSubject
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/** Notify subject when an observable of messages with zero index */
internal class IndexedMessagePairSubjectNotifier(typingSubject: PublishSubject<Pair<Int, Message>>) :
    FunctionReference(1, typingSubject), (Pair<Int, Message>) -> Unit {

    /**
     * This cast cannot fail, since the constructor only accepts a PublishSubject; at runtime only
     * that class is checked, not its element type.
     */
    override fun invoke(p1: Pair<Int, Message>) {
        (receiver as PublishSubject<Pair<Int, Message>>).onNext(p1)
    }

    override val name: String
        get() = "onNext"

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(PublishSubject::class.java)

    override fun getSignature(): String = "onNext(Ljava/lang/Object;)V"
}
