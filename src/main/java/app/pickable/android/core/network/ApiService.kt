/*
 * Retrofit interface with one method per verb and body shape, each returning the raw response,
 * with its String body, wrapped in an RxJava Observable. Every method takes the target through
 * @Url rather than a path template, so callers pass a full or relative URL. Bodies are plain
 * strings, which the scalars converter set up in NetworkModule sends and reads as is. Overloads
 * without a body let HttpTransitionFactory leave the body out when it has none.
 */
package app.pickable.android.core.network

import io.reactivex.Observable

import okhttp3.MultipartBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Url

interface ApiService {

    @DELETE
    fun delete(
        @HeaderMap headersMap: Map<String, String>,
        @Url endpoint: String
    ): Observable<retrofit2.Response<String>>

    @HTTP(method = "DELETE", hasBody = true)
    fun delete(
        @HeaderMap headersMap: Map<String, String>,
        @Url endpoint: String,
        @Body body: String
    ): Observable<retrofit2.Response<String>>

    @GET
    fun get(
        @HeaderMap headersMap: Map<String, String>,
        @Url endpoint: String
    ): Observable<retrofit2.Response<String>>

    @PATCH
    fun patch(
        @HeaderMap headersMap: Map<String, String>,
        @Url endpoint: String
    ): Observable<retrofit2.Response<String>>

    @PATCH
    fun patch(
        @HeaderMap headersMap: Map<String, String>,
        @Url endpoint: String,
        @Body body: String
    ): Observable<retrofit2.Response<String>>

    @Multipart
    @POST
    fun post(
         @Url endpoint: String,
         @Part body: MultipartBody.Part
    ): Observable<retrofit2.Response<String>>

    @POST
    fun post(
        @HeaderMap headersMap: Map<String, String>,
        @Url endpoint: String
    ): Observable<retrofit2.Response<String>>

    @POST
    fun post(
        @HeaderMap headersMap: Map<String, String>,
        @Url endpoint: String,
        @Body body: String
    ): Observable<retrofit2.Response<String>>

    @PUT
    fun put(
        @HeaderMap headersMap: Map<String, String>,
        @Url endpoint: String
    ): Observable<retrofit2.Response<String>>

    @PUT
    fun put(
        @HeaderMap headersMap: Map<String, String>,
        @Url endpoint: String,
        @Body body: String
    ): Observable<retrofit2.Response<String>>
}
