/*
 * Pushes each Irrelevant signal into a PublishSubject; only subscribers present at emission time
 * receive it, because nothing is replayed.
 */
package app.pickable.android.chat.viewmodels

import app.pickable.android.core.libs.rx.Irrelevant

import io.reactivex.subjects.PublishSubject

class ChannelsViewModelIrrelevantEmitter(private val subject: PublishSubject<Irrelevant>): Function1<Irrelevant, Unit> {
        override fun invoke(p1: Irrelevant) = subject.onNext(p1)

    }
