/*
 * Turns a PublishSubject into a plain lambda: each call pushes the given Irrelevant to the
 * subject's current subscribers.
 */
package app.pickable.android.dashboard.viewmodels

import app.pickable.android.core.libs.rx.Irrelevant

import io.reactivex.subjects.PublishSubject

private class PublishSubjectNext(private val subject: PublishSubject<Irrelevant>) : (Irrelevant) -> Unit {
  override fun invoke(bool: Irrelevant) = subject.onNext(bool)
}
