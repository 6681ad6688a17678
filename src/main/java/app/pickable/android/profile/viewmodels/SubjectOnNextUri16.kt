/*
 * Function1 that forwards each Uri to the wrapped PublishSubject's onNext.
 */
package app.pickable.android.profile.viewmodels

import android.net.Uri
import io.reactivex.subjects.PublishSubject

private class SubjectOnNextUri16(subject: PublishSubject<Uri>) :
  Function1<Uri, Unit> by subject::onNext
