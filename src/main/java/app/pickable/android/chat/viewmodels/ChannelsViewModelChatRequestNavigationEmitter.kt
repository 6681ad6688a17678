/*
 * Exposes a PublishSubject as a Kotlin function: each chat request paired with a navigation state
 * goes out as one value to whoever is subscribed at that moment.
 */
package app.pickable.android.chat.viewmodels

import app.pickable.android.core.models.ChatRequest
import app.pickable.android.core.models.states.NavigationState

import io.reactivex.subjects.PublishSubject

class ChannelsViewModelChatRequestNavigationEmitter(private val subject: PublishSubject<Pair<ChatRequest, NavigationState>>): Function1<Pair<ChatRequest, NavigationState>, Unit> {
                override fun invoke(p1: Pair<ChatRequest, NavigationState>) = subject.onNext(p1)

            }
