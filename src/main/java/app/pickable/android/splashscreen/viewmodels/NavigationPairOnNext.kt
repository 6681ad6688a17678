/*
 * Forwards pairs of NavigationState into the bound PublishSubject via onNext, presented as a
 * (Pair<NavigationState, NavigationState>) -> Unit; the overridden name, owner and erased
 * descriptor identify PublishSubject.onNext for reflection.
 */
package app.pickable.android.splashscreen.viewmodels

import app.pickable.android.core.models.states.NavigationState

import io.reactivex.subjects.PublishSubject

import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection

internal class NavigationPairOnNext(subject: PublishSubject<*>) :
    FunctionReference(1, subject), (Pair<NavigationState, NavigationState>) -> Unit {
    override fun getName() = "onNext"
    override fun getOwner() = Reflection.getOrCreateKotlinClass(PublishSubject::class.java)
    /**
     * Erasure means the descriptor takes Object, whatever the pair type.
     */
    override fun getSignature() = "onNext(Ljava/lang/Object;)V"
    override fun invoke(p1: Pair<NavigationState, NavigationState>) =
        (receiver as PublishSubject<Pair<NavigationState, NavigationState>>).onNext(p1)
}
