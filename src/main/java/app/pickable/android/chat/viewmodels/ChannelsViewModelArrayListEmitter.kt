/*
 * Turns a PublishSubject into a Kotlin function that pushes each list it is given to the subject's
 * current subscribers.
 */
package app.pickable.android.chat.viewmodels

import io.reactivex.subjects.PublishSubject

class ChannelsViewModelArrayListEmitter(private val subject: PublishSubject<ArrayList<Any>>): Function1<ArrayList<Any>, Unit> {
            override fun invoke(p1: ArrayList<Any>) = subject.onNext(p1)

        }
