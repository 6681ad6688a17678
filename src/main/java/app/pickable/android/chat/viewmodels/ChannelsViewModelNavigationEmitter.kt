/*
 * Emits each navigation state passed to it through a PublishSubject, so subscribers that join
 * later miss earlier states.
 */
package app.pickable.android.chat.viewmodels

import app.pickable.android.core.models.states.NavigationState

import io.reactivex.subjects.PublishSubject

class ChannelsViewModelNavigationEmitter(private val subject: PublishSubject<NavigationState>): Function1<NavigationState, Unit> {
            override fun invoke(p1: NavigationState) = subject.onNext(p1)

        }
