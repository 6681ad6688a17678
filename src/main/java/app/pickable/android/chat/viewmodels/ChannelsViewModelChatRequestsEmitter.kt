/*
 * Feeds each chat request list into a BehaviorSubject, which replays the most recent list to any
 * later subscriber.
 */
package app.pickable.android.chat.viewmodels

import app.pickable.android.core.models.ChatRequest

import io.reactivex.subjects.BehaviorSubject

class ChannelsViewModelChatRequestsEmitter(private val subject: BehaviorSubject<List<ChatRequest>>): Function1<List<ChatRequest>, Unit> {
        override fun invoke(p1: List<ChatRequest>) = subject.onNext(p1)

    }
