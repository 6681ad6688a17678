/*
 * Exposes uriSubject as a one-argument Uri function, like uriSubject::onNext, so each URI it
 * receives is emitted to the subject's current subscribers.
 */
package app.pickable.android.chat.viewmodels

import android.net.Uri
import io.reactivex.subjects.PublishSubject
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/** Notify subject when an observable of URIs emit a new value */
internal class UriSubjectNotifier(uriSubject: PublishSubject<Uri>) :
    FunctionReference(1, uriSubject), (Uri) -> Unit {

    /**
     * The emission happens on the calling thread, because PublishSubject does not switch threads.
     */
    override fun invoke(p1: Uri) {
        (receiver as PublishSubject<Uri>).onNext(p1)
    }

    override val name: String
        get() = "onNext"

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(PublishSubject::class.java)

    override fun getSignature(): String = "onNext(Ljava/lang/Object;)V"
}
