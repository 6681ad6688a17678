/*
 * Forwards each NavigationState it is invoked with into the wrapped PublishSubject, which emits it
 * to that subject's current subscribers.
 */
package app.pickable.android.browser.viewmodels

import app.pickable.android.core.models.states.NavigationState
import io.reactivex.subjects.PublishSubject

internal class OnNextNavigationState46(private val subject: PublishSubject<NavigationState>) : Function1<NavigationState, Unit> {
  override fun invoke(p1: NavigationState) {
     subject.onNext(p1)
  }
}
