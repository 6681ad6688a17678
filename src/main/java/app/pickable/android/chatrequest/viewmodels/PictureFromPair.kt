/*
 * Drops the navigation state from a picture and state pair, handing only the picture to the next
 * step.
 */
package app.pickable.android.chatrequest.viewmodels

import app.pickable.android.core.models.Picture
import app.pickable.android.core.models.states.NavigationState

import io.reactivex.functions.Function

object PictureFromPair : Function<Pair<Picture, NavigationState>, Picture> {
    override fun apply(t: Pair<Picture, NavigationState>) = t.first
}
