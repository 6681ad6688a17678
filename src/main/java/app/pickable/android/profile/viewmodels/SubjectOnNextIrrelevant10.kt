/*
 * Function1 that forwards each Irrelevant signal to the wrapped PublishSubject by delegating
 * invoke to onNext.
 */
package app.pickable.android.profile.viewmodels

import app.pickable.android.core.libs.rx.Irrelevant
import io.reactivex.subjects.PublishSubject

private class SubjectOnNextIrrelevant10(subject: PublishSubject<Irrelevant>) :
  Function1<Irrelevant, Unit> by subject::onNext
