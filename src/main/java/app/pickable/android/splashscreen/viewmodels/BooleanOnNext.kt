/*
 * Wraps a bound PublishSubject as a (Boolean) -> Unit, so each Boolean given to invoke is emitted
 * to that subject's subscribers through onNext.
 */
package app.pickable.android.splashscreen.viewmodels

import io.reactivex.subjects.PublishSubject

import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class BooleanOnNext(subject: PublishSubject<*>) : FunctionReference(1, subject),
    (Boolean) -> Unit {
    override fun getName(): String = "onNext"
    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(PublishSubject::class.java)

    /**
     * The erased descriptor takes Object and returns void, matching PublishSubject.onNext, even
     * though the function type takes Boolean.
     */
    override fun getSignature(): String = "onNext(Ljava/lang/Object;)V"
    /**
     * The receiver is the subject given to the constructor, cast back so onNext accepts the
     * Boolean.
     */
    override fun invoke(z: Boolean) = (receiver as PublishSubject<Boolean>).onNext(z)
}
