/*
 * Function1 that emits each Irrelevant value on the wrapped PublishSubject, with invoke delegated
 * to onNext.
 */
package app.pickable.android.profile.viewmodels

import app.pickable.android.core.libs.rx.Irrelevant
import io.reactivex.subjects.PublishSubject

private class SubjectOnNextIrrelevant4(subject: PublishSubject<Irrelevant>) :
  Function1<Irrelevant, Unit> by subject::onNext
