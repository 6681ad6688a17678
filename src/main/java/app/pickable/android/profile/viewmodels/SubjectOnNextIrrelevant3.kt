/*
 * Delegates invoke to the subject's onNext, so calling this function emits the Irrelevant value to
 * subscribers.
 */
package app.pickable.android.profile.viewmodels

import app.pickable.android.core.libs.rx.Irrelevant
import io.reactivex.subjects.PublishSubject

private class SubjectOnNextIrrelevant3(subject: PublishSubject<Irrelevant>) :
  Function1<Irrelevant, Unit> by subject::onNext
