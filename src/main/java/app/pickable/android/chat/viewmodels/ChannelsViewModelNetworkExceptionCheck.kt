/*
 * Kotlin function that tells whether a throwable counts as a network exception, by delegating to
 * ExceptionPredicate.isNetworkException.
 */
package app.pickable.android.chat.viewmodels

import app.pickable.android.core.libs.predicates.ExceptionPredicate

class ChannelsViewModelNetworkExceptionCheck(private val predicate: ExceptionPredicate): Function1<Throwable, Boolean> {
            override fun invoke(p1: Throwable) = ExceptionPredicate.isNetworkException(p1)

        }
