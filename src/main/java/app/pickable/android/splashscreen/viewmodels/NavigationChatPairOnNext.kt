/*
 * Pushes a nested navigation value, a NavigationState paired with a ChatRequest and a second
 * NavigationState, into a bound PublishSubject through onNext, and reports that method's name,
 * owner and descriptor to Kotlin reflection.
 */
package app.pickable.android.splashscreen.viewmodels

import app.pickable.android.core.models.ChatRequest
import app.pickable.android.core.models.states.NavigationState

import io.reactivex.subjects.PublishSubject

import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection

internal class NavigationChatPairOnNext(subject: PublishSubject<*>) :
    FunctionReference(1, subject),
    (Pair<NavigationState, Pair<ChatRequest, NavigationState>>) -> Unit {
    override fun getName() = "onNext"
    override fun getOwner() = Reflection.getOrCreateKotlinClass(PublishSubject::class.java)
    override fun getSignature() = "onNext(Ljava/lang/Object;)V"
    /**
     * The nested Pair is emitted unchanged, so subscribers get the outer state and inner pair
     * exactly as passed; the cast restores the subject's element type from the stored receiver.
     */
    override fun invoke(p1: Pair<NavigationState, Pair<ChatRequest, NavigationState>>) =
        (receiver as PublishSubject<Pair<NavigationState, Pair<ChatRequest, NavigationState>>>).onNext(
            p1
        )
}
