/*
 * Presents picturesSubject as a one-argument Picture function, like picturesSubject::onNext, so
 * each picture it receives is emitted to the subject.
 */
package app.pickable.android.chat.viewmodels

import app.pickable.android.core.models.Picture
import io.reactivex.subjects.PublishSubject
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/** Notify subject when an observable of pictures emit a new value */
internal class PictureSubjectNotifier(picturesSubject: PublishSubject<Picture>) :
    FunctionReference(1, picturesSubject), (Picture) -> Unit {

    /**
     * Only observers already subscribed receive the picture.
     */
    override fun invoke(p1: Picture) {
        (receiver as PublishSubject<Picture>).onNext(p1)
    }

    override val name: String
        get() = "onNext"

    /**
     * The reflection owner is the subject class, not this wrapper.
     */
    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(PublishSubject::class.java)

    override fun getSignature(): String = "onNext(Ljava/lang/Object;)V"
}
