package app.pickable.android.profile.viewmodels

import android.net.Uri
import io.reactivex.subjects.PublishSubject

/**
 * Each call forwards to onNext, so subscribers that join later never see earlier values.
 */
private class SubjectOnNextUri24(subject: PublishSubject<Uri>) :
  Function1<Uri, Unit> by subject::onNext
