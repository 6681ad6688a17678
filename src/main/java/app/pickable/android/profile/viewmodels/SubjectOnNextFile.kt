/*
 * Function1 that pushes each File into the wrapped PublishSubject through onNext.
 */
package app.pickable.android.profile.viewmodels

import io.reactivex.subjects.PublishSubject
import java.io.File

private class SubjectOnNextFile(subject: PublishSubject<File>) :
  Function1<File, Unit> by subject::onNext
