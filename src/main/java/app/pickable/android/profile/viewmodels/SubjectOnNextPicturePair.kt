/*
 * Function1 that emits each Picture paired with its NavigationState on the wrapped PublishSubject,
 * delegating invoke to the subject's onNext.
 */
package app.pickable.android.profile.viewmodels

import app.pickable.android.core.models.Picture
import app.pickable.android.core.models.states.NavigationState
import io.reactivex.subjects.PublishSubject
import kotlin.Pair

private class SubjectOnNextPicturePair(subject: PublishSubject<Pair<Picture, NavigationState>>) :
  Function1<Pair<Picture, NavigationState>, Unit> by subject::onNext
