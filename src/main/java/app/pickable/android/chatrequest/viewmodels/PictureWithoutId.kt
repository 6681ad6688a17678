/*
 * Accepts a picture and state pair when the picture's id is null or empty, which are exactly the
 * pairs PictureWithId rejects.
 */
package app.pickable.android.chatrequest.viewmodels

import app.pickable.android.core.models.Picture
import app.pickable.android.core.models.states.NavigationState

import io.reactivex.functions.Predicate

object PictureWithoutId : Predicate<Pair<Picture, NavigationState>> {
    override fun test(it: Pair<Picture, NavigationState>) = it.first.id.isNullOrEmpty()
}
