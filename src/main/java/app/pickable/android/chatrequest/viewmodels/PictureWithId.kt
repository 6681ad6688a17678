/*
 * Accepts a picture and state pair only when the picture's id is neither null nor empty, the exact
 * complement of PictureWithoutId.
 */
package app.pickable.android.chatrequest.viewmodels

import app.pickable.android.core.models.Picture
import app.pickable.android.core.models.states.NavigationState

import io.reactivex.functions.Predicate

object PictureWithId : Predicate<Pair<Picture, NavigationState>> {
    override fun test(it: Pair<Picture, NavigationState>) = !it.first.id.isNullOrEmpty()
}
