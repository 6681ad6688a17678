/*
 * Pushes each Irrelevant signal it is called with into the shared subject; subscribers added later
 * do not get earlier signals.
 */
package app.pickable.android.browser.viewmodels

import app.pickable.android.core.libs.rx.Irrelevant

import io.reactivex.subjects.PublishSubject

class IrrelevantAltForwarder(private val subject: PublishSubject<Irrelevant>) :
    (Irrelevant) -> Unit {
    override fun invoke(p1: Irrelevant) {
        subject.onNext(p1)
    }
}
