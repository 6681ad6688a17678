/*
 * Callback that forwards each boolean it receives to the wrapped subject as an onNext event.
 */
package app.pickable.android.chat.viewmodels

import io.reactivex.subjects.PublishSubject

internal class BooleanEmitter(

    private val subject: PublishSubject<Boolean>

) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        subject.onNext(p1)
    }
}
