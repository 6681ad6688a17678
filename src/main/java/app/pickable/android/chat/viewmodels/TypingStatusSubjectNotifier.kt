/*
 * Makes typingSubject callable as a (Boolean) -> Unit, like typingSubject::onNext, so each typing
 * flag it receives is emitted to the subject.
 */
package app.pickable.android.chat.viewmodels

import io.reactivex.subjects.PublishSubject
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/** Notify subject when an observable of booleans emit a new value */
internal class TypingStatusSubjectNotifier(typingSubject: PublishSubject<Boolean>) :
    FunctionReference(1, typingSubject), (Boolean) -> Unit {

    /**
     * The flag is boxed on its way to the generic onNext, which is why the descriptor below takes
     * Object.
     */
    override fun invoke(isTyping: Boolean) {
        (receiver as PublishSubject<Boolean>).onNext(isTyping)
    }

    override val name: String
        get() = "onNext"

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(PublishSubject::class.java)

    override fun getSignature(): String = "onNext(Ljava/lang/Object;)V"
}
