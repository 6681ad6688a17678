/*
 * Function1 that emits each UserMe paired with its NavigationState on the wrapped PublishSubject
 * by delegating invoke to onNext.
 */
package app.pickable.android.profile.viewmodels

import app.pickable.android.core.models.UserMe
import app.pickable.android.core.models.states.NavigationState
import io.reactivex.subjects.PublishSubject
import kotlin.Pair

private class SubjectOnNextUserPair(subject: PublishSubject<Pair<UserMe, NavigationState>>) :
  Function1<Pair<UserMe, NavigationState>, Unit> by subject::onNext
