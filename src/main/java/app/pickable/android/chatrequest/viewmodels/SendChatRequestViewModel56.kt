/*
 * Stateless RxJava mapper that keeps the Picture from a Picture and NavigationState pair and
 * discards the navigation state.
 */
package app.pickable.android.chatrequest.viewmodels

import app.pickable.android.core.models.Picture
import app.pickable.android.core.models.states.NavigationState

import io.reactivex.functions.Function

import kotlin.Pair

internal object SendChatRequestViewModel56 : Function<Pair<Picture, NavigationState>, Picture> {
    override fun apply(pair: Pair<Picture, NavigationState>): Picture {
        return pair.first
    }
}
