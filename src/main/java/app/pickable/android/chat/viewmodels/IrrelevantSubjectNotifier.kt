/*
 * Exposes irrelevantSubject as a function of one Irrelevant argument, equivalent to
 * irrelevantSubject::onNext, so each call emits that value to the subject.
 */
package app.pickable.android.chat.viewmodels

import app.pickable.android.core.libs.rx.Irrelevant
import io.reactivex.subjects.PublishSubject
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/** Notify subject observable of irrelevant values emitting a new value */
internal class IrrelevantSubjectNotifier(irrelevantSubject: PublishSubject<Irrelevant>) :
    FunctionReference(1, irrelevantSubject), (Irrelevant) -> Unit {

    /**
     * PublishSubject does not buffer, so a value emitted before anyone subscribes is lost.
     */
    override fun invoke(p1: Irrelevant) {
        (receiver as PublishSubject<Irrelevant>).onNext(p1)
    }

    override val name: String
        get() = "onNext"

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(PublishSubject::class.java)

    /**
     * The JVM descriptor means one Object argument and a void return.
     */
    override fun getSignature(): String = "onNext(Ljava/lang/Object;)V"
}
