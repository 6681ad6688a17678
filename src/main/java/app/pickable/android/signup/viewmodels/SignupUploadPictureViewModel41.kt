/*
 * Maps a pair of UserMe and NavigationState to its NavigationState alone, discarding the UserMe
 * value from the stream.
 */
package app.pickable.android.signup.viewmodels

import app.pickable.android.core.models.UserMe
import app.pickable.android.core.models.states.NavigationState
import io.reactivex.functions.Function

internal object SignupUploadPictureViewModel41 : Function<Pair<UserMe, NavigationState>, NavigationState> {
    override fun apply(pair: Pair<UserMe, NavigationState>) = pair.second
}
