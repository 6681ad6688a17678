/*
 * Turns a bound PublishSubject's onNext into a (List<Reward>) -> Unit, so each reward list passed
 * to invoke is emitted to the subject's current subscribers.
 */
package app.pickable.android.splashscreen.viewmodels

import app.pickable.android.core.models.Reward

import io.reactivex.subjects.PublishSubject

import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection

internal class RewardListOnNextFirst(subject: PublishSubject<*>) :
    FunctionReference(1, subject), (List<Reward>) -> Unit {
    override fun getName() = "onNext"
    override fun getOwner() = Reflection.getOrCreateKotlinClass(PublishSubject::class.java)
    override fun getSignature() = "onNext(Ljava/lang/Object;)V"
    /**
     * The list is forwarded as given.
     */
    override fun invoke(p1: List<Reward>) = (receiver as PublishSubject<List<Reward>>).onNext(p1)
}
