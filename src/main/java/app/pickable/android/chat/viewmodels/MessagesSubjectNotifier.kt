/*
 * Turns a subject of message lists into a function of one ArrayList<Message>, like
 * messagesSubject::onNext, so each list it gets is emitted to the subject.
 */
package app.pickable.android.chat.viewmodels

import app.pickable.android.core.telecom.models.Message
import io.reactivex.subjects.PublishSubject
import java.util.ArrayList
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/** Notify subject when an observable of messages emit a new value */
internal class MessagesSubjectNotifier(messagesSubject: PublishSubject<ArrayList<Message>>) :
    FunctionReference(1, messagesSubject), (ArrayList<Message>) -> Unit {

    /**
     * Observers that subscribe after this call never see the list.
     */
    override fun invoke(p1: ArrayList<Message>) {
        (receiver as PublishSubject<ArrayList<Message>>).onNext(p1)
    }

    override val name: String
        get() = "onNext"

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(PublishSubject::class.java)

    /**
     * The descriptor uses Object because the type parameter of onNext is erased.
     */
    override fun getSignature(): String = "onNext(Ljava/lang/Object;)V"
}
