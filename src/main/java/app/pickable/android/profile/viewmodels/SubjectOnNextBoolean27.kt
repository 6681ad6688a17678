/*
 * Function1 that forwards each Boolean to the wrapped PublishSubject's onNext.
 */
package app.pickable.android.profile.viewmodels

import io.reactivex.subjects.PublishSubject

private class SubjectOnNextBoolean27(subject: PublishSubject<Boolean>) :
  Function1<Boolean, Unit> by subject::onNext
