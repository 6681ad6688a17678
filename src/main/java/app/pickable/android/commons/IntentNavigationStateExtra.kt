/*
 * Maps a stream of intents to the NavigationState each one carries under "KEY_NAVIGATION_STATE",
 * logging each state's uri and contents as it passes. The cast in map throws if that extra holds
 * some other Parcelable.
 */
package app.pickable.android.commons

import android.content.Intent
import android.os.Parcelable

import app.pickable.android.core.libs.LogReport
import app.pickable.android.core.libs.exceptions.NavigationStateNotFoundException
import app.pickable.android.core.libs.predicates.ActivityExtraPredicate
import app.pickable.android.core.models.states.NavigationState

import io.reactivex.Observable

import kotlin.jvm.JvmStatic

object IntentNavigationStateExtra {

    @JvmStatic
    fun get(intent: Observable<Intent>): Observable<NavigationState> {
        return intent
                .filter { checkActivityExtra(it) }
                .map { it.getParcelableExtra<Parcelable>("KEY_NAVIGATION_STATE") as NavigationState }
                .doOnNext { navigationState ->
                    LogReport.d("Uri", navigationState.uri.toString())
                    LogReport.d("State", navigationState.toString())
                }
    }

    /**
     * This never returns false. A missing extra throws NavigationStateNotFoundException inside the
     * filter, which ends the stream with an error instead of skipping that intent.
     */
    private fun checkActivityExtra(intent: Intent): Boolean = when {
        !ActivityExtraPredicate.hasExtra(intent, "KEY_NAVIGATION_STATE") -> throw NavigationStateNotFoundException()
        else -> true
    }

}
