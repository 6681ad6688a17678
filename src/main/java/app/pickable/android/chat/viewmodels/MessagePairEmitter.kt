/*
 * Callback that pushes each pair of an int and an optional message into the wrapped subject
 * unchanged, so subscribers get both values together.
 */
package app.pickable.android.chat.viewmodels

import app.pickable.android.core.telecom.models.Message
import io.reactivex.subjects.PublishSubject
import kotlin.Pair

internal class MessagePairEmitter(

    private val subject: PublishSubject<Pair<Int, Message?>>

) : (Pair<Int, Message?>) -> Unit {
    override fun invoke(p1: Pair<Int, Message?>) {
        subject.onNext(p1)
    }
}
