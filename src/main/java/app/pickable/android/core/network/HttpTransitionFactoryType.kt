package app.pickable.android.core.network

import app.pickable.android.core.models.states.HttpTransition

import io.reactivex.Observable

import okhttp3.MultipartBody

/**
 * body becomes the query string for GET and the request body for every other verb.
 */
interface HttpTransitionFactoryType {

    /* Public */
    fun create(
        headers: Map<String, String>? = null,
        httpTransition: HttpTransition,
        body: String? = null,
        part: MultipartBody.Part? = null
    ): Observable<retrofit2.Response<String>>
}
