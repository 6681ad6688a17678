/*
 * Forwards each string it is given into a PublishSubject through onNext.
 */
package app.pickable.android.chat.viewmodels

import io.reactivex.subjects.PublishSubject

class ChannelsViewModelStringEmitter(private val subject: PublishSubject<String>): Function1<String, Unit> {
            override fun invoke(p1: String) = subject.onNext(p1)

        }
