/*
 * Publishes each UserMe value passed in through a PublishSubject to whoever is subscribed at that
 * moment.
 */
package app.pickable.android.chat.viewmodels

import app.pickable.android.core.models.UserMe

import io.reactivex.subjects.PublishSubject

class ChannelsViewModelUserMeEmitter(private val subject: PublishSubject<UserMe>): Function1<UserMe, Unit> {
            override fun invoke(p1: UserMe) = subject.onNext(p1)

        }
