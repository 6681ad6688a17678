/*
 * Relays each received Int into the given PublishSubject, turning a callback into a stream
 * emission.
 */
package app.pickable.android.dashboard.viewmodels

import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject

internal class IntOnNext(private val subject: PublishSubject<Int>): Consumer<Int> {
    override fun accept(int: Int) = subject.onNext(int)
}
