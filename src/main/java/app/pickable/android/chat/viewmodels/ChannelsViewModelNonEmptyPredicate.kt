/*
 * RxJava predicate that lets a chat request list through only when it holds at least one request,
 * so empty lists are filtered out.
 */
package app.pickable.android.chat.viewmodels

import app.pickable.android.core.models.ChatRequest

import io.reactivex.functions.Predicate

object ChannelsViewModelNonEmptyPredicate: Predicate<List<ChatRequest>> {
            override fun test(it: List<ChatRequest>) = !it.isEmpty()

        }
