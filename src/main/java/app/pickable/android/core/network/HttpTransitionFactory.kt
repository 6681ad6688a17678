/*
 * Turns an HttpTransition plus optional headers, a string and a multipart part into the matching
 * ApiService call. create dispatches on the transition's verb to one private helper per verb. Each
 * helper builds a fresh header map whose Content-Type comes from transition.accept, or
 * "application/json" when that is null, then lays the caller's headers over it. It then picks the
 * ApiService overload by whether a body is present. For GET the string becomes the query string;
 * for every other verb it is the request body. Beyond the injected service, nothing is kept
 * between calls.
 */
package app.pickable.android.core.network

import app.pickable.android.core.models.states.HttpTransition

import io.reactivex.Observable

import javax.inject.Inject

import okhttp3.MultipartBody

const val KEY_HEADER_CONTENT_TYPE = "Content-Type"
const val DEFAULT_CONTENT_TYPE = "application/json"

class HttpTransitionFactory @Inject constructor (
    private val _apiService: ApiService
) : HttpTransitionFactoryType {

    /* Public */
    override fun create(
        headers: Map<String, String>?,
        transition: HttpTransition,
        parameters: String?,
        multipartBody: MultipartBody.Part?
    ): Observable<retrofit2.Response<String>> {
        // The when covers every HttpVerb, so adding a verb breaks compilation until it is handled
        // here; only POST receives multipartBody.
        return when (transition.verb) {
            HttpVerb.GET -> get(headers, transition, parameters)
            HttpVerb.POST -> post(headers, transition, parameters, multipartBody)
            HttpVerb.PUT -> put(headers, transition, parameters)
            HttpVerb.PATCH -> patch(headers, transition, parameters)
            HttpVerb.DELETE -> delete(headers, transition, parameters)
        }
    }

    /* Private */
    private fun get(
        headers: Map<String, String>?,
        httpTransition: HttpTransition,
        queryParams: String?
    ): Observable<retrofit2.Response<String>> {
        val mutHeaders = hashMapOf(
            KEY_HEADER_CONTENT_TYPE to (httpTransition.accept ?: DEFAULT_CONTENT_TYPE)
        )

        // Caller headers are added after the default, so a caller's Content-Type replaces it; with
        // accept null and headers {Content-Type: text/plain}, text/plain is sent.
        headers?.let { mutHeaders.putAll(it) }

        // The query string is appended as given, with no encoding; for example, url "/items" and
        // "page=2" give "/items?page=2".
        val url = if (queryParams == null)
            httpTransition.url
        else
            "${httpTransition.url}?$queryParams"

        return _apiService.get(mutHeaders, url)
    }

    private fun post(
        headers: Map<String, String>?,
        httpTransition: HttpTransition,
        body: String?,
        multipartBody: MultipartBody.Part?
    ): Observable<retrofit2.Response<String>> {
        val mutHeaders = hashMapOf(
            KEY_HEADER_CONTENT_TYPE to (httpTransition.accept ?: DEFAULT_CONTENT_TYPE)
        )

        headers?.let { mutHeaders.putAll(it) }

        // A multipart part takes priority: when it is non-null, both the string body and
        // mutHeaders are dropped.
        return when {
            multipartBody != null -> _apiService.post(httpTransition.url, multipartBody)
            body == null -> _apiService.post(mutHeaders, httpTransition.url)
            else -> _apiService.post(mutHeaders, httpTransition.url, body)
        }
    }

    private fun put(
        headers: Map<String, String>?,
        httpTransition: HttpTransition,
        body: String?
    ): Observable<retrofit2.Response<String>> {
        val mutHeaders = hashMapOf(
            KEY_HEADER_CONTENT_TYPE to (httpTransition.accept ?: DEFAULT_CONTENT_TYPE)
        )

        headers?.let { mutHeaders.putAll(it) }

        // A null body selects the no-body overload instead of sending an empty body; patch and
        // delete follow the same rule.
        return if (body == null)
            _apiService.put(mutHeaders, httpTransition.url)
        else
            _apiService.put(mutHeaders, httpTransition.url, body)
    }

    private fun patch(
        headers: Map<String, String>?,
        httpTransition: HttpTransition,
        body: String?
    ): Observable<retrofit2.Response<String>> {
        val mutHeaders = hashMapOf(
            KEY_HEADER_CONTENT_TYPE to (httpTransition.accept ?: DEFAULT_CONTENT_TYPE)
        )

        headers?.let { mutHeaders.putAll(it) }

        return if (body == null)
            _apiService.patch(mutHeaders, httpTransition.url)
        else
            _apiService.patch(mutHeaders, httpTransition.url, body)
    }

    private fun delete(
        headers: Map<String, String>?,
        httpTransition: HttpTransition,
        body: String?
    ): Observable<retrofit2.Response<String>> {
        val mutHeaders = hashMapOf(
            KEY_HEADER_CONTENT_TYPE to (httpTransition.accept ?: DEFAULT_CONTENT_TYPE)
        )

        headers?.let { mutHeaders.putAll(it) }

        return if (body == null)
            _apiService.delete(mutHeaders, httpTransition.url)
        else
            _apiService.delete(mutHeaders, httpTransition.url, body)
    }

}
