package app.pickable.android.boost.network

import app.pickable.android.core.models.states.HttpTransition

import io.reactivex.Observable

/**
 * APIs related to any Boost-related features
 */
interface ApiBoostType {

    /**
     * Emits the link URL, or an empty string when none is returned.
     */
    fun fetchSharableLink(httpTransition: HttpTransition): Observable<String>
}
