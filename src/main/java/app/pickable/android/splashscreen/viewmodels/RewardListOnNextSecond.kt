/*
 * Presents onNext of one PublishSubject as a function taking a reward list, letting a stream of
 * List<Reward> feed that subject; reflection sees PublishSubject as owner and the erased onNext
 * descriptor.
 */
package app.pickable.android.splashscreen.viewmodels

import app.pickable.android.core.models.Reward

import io.reactivex.subjects.PublishSubject

import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class RewardListOnNextSecond(subject: PublishSubject<*>) :
    FunctionReference(1, subject), (List<Reward>) -> Unit {
    override fun getName(): String = "onNext"
    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(PublishSubject::class.java)

    override fun getSignature(): String = "onNext(Ljava/lang/Object;)V"
    /**
     * The stored receiver is cast back to a subject of reward lists before emitting.
     */
    override fun invoke(p1: List<Reward>) = (receiver as PublishSubject<List<Reward>>).onNext(p1)
}
