/*
 * Forwards each Irrelevant value passed to invoke into the wrapped PublishSubject through onNext,
 * so a plain callback can feed the stream.
 */
package app.pickable.android.chatrequest.viewmodels

import app.pickable.android.core.libs.rx.Irrelevant

import io.reactivex.subjects.PublishSubject

class IrrelevantOnNext24(private val subject: PublishSubject<Irrelevant>) : Function1<Irrelevant, Unit> {
    override fun invoke(p1: Irrelevant) { subject.onNext(p1) }
}
