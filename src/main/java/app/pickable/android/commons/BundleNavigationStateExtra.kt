/*
 * Turns a stream of argument Bundles into NavigationState values. Each Bundle is checked for
 * KEY_NAVIGATION_STATE, then its parcelable is read and cast, and the state's uri and full value
 * are logged before it is emitted.
 */
package app.pickable.android.commons

import android.os.Bundle
import android.os.Parcelable
import app.pickable.android.core.libs.LogReport
import app.pickable.android.core.libs.exceptions.NavigationStateNotFoundException
import app.pickable.android.core.libs.predicates.FragmentArgumentPredicate
import app.pickable.android.core.models.states.NavigationState
import io.reactivex.Observable

object BundleNavigationStateExtra {
    /**
     * Building the stream throws nothing. A missing key, or a parcelable of another type, ends the
     * returned stream with onError instead.
     */
    @JvmStatic
    @Throws(NavigationStateNotFoundException::class)
    fun get(bundle: Observable<Bundle>): Observable<NavigationState> =
        bundle
            .filter(this::checkActivityExtra)
            .map { it.getParcelable<Parcelable>(FragmentArgumentKey.KEY_NAVIGATION_STATE) as NavigationState }
            .doOnNext {
                LogReport.d("Uri", it.uri.toString())
                LogReport.d("State", it.toString())
            }

    @Throws(NavigationStateNotFoundException::class)
    private fun checkActivityExtra(bundle: Bundle): Boolean {
        // Throwing instead of returning false makes a missing state an error, rather than a Bundle
        // that is silently dropped.
        if (!FragmentArgumentPredicate.hasArgument(bundle, FragmentArgumentKey.KEY_NAVIGATION_STATE)) {
            throw NavigationStateNotFoundException()
        }
        return true
    }
}
