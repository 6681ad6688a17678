/*
 * Performs the dashboard's network calls. Each HTTP method takes an HttpTransition (or builds one)
 * and passes it to the injected factory, sometimes with a JSON body or a multipart part, and gets
 * back an Observable of the response body. Every HTTP chain then runs the same steps in the same
 * order: the access-token transformer built from the current user, the error operator inherited
 * from ApiCore, an adapter that turns the body into models using the shared Moshi, and
 * subscription on the IO scheduler. Dashboard data comes instead from the web-socket service as a
 * Flowable, buffered and then mapped message by message.
 */
package app.pickable.android.dashboard.network

import app.pickable.android.commons.network.adapters.PictureAndNavigationStateAdapter
import app.pickable.android.commons.network.adapters.SelfNavigationStateAdapter
import app.pickable.android.commons.network.adapters.SessionStartAdapter
import app.pickable.android.commons.network.adapters.UserMeAndNavigationStateAdapter
import app.pickable.android.commons.network.envelopes.LocationEnvelopeBody
import app.pickable.android.commons.network.envelopes.UserEnvelopeBody
import app.pickable.android.core.libs.CurrentUserType
import app.pickable.android.core.models.Empty
import app.pickable.android.core.models.Location
import app.pickable.android.core.models.Picture
import app.pickable.android.core.models.Session
import app.pickable.android.core.models.UserMe
import app.pickable.android.core.models.states.HttpTransition
import app.pickable.android.core.models.states.NavigationState
import app.pickable.android.core.network.ApiCore
import app.pickable.android.core.network.HttpTransitionFactoryType
import app.pickable.android.core.network.HttpVerb
import app.pickable.android.core.network.transformers.ApiTransformer
import app.pickable.android.dashboard.models.DashboardData
import app.pickable.android.dashboard.models.SessionResult
import app.pickable.android.dashboard.network.adapters.ChatRequestUnReadCountAdapter
import app.pickable.android.dashboard.network.adapters.RejectPictureReasonAdapter
import app.pickable.android.dashboard.network.adapters.SessionResultAdapter
import app.pickable.android.dashboard.network.adapters.SessionRetrieveAdapter
import app.pickable.android.dashboard.network.adapters.WSSessionAdapter

import com.squareup.moshi.Moshi

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import java.io.File

import javax.inject.Inject

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Built by injection. The same _moshi is passed up to ApiCore and used here both to encode request
 * bodies and to parse responses.
 */
class ApiDashboard @Inject constructor(
    private val _httpTransitionFactory: HttpTransitionFactoryType,
    private val _webSocket: WebSocketDashboardService,
    private val _currentUser: CurrentUserType,
    internal val _moshi: Moshi
) : ApiCore(_moshi), ApiDashboardType {

    /**
     * The error operator sits upstream of the map, so the adapter only parses bodies the operator
     * lets through. subscribeOn makes the request and the parsing run on the IO scheduler, but
     * observers also receive results there unless they add observeOn.
     */
    override fun startSession(httpTransition: HttpTransition): Observable<Pair<Session, NavigationState>> {

        return _httpTransitionFactory.create(httpTransition = httpTransition)
            .compose(ApiTransformer.accessTokenFromHeader(_currentUser))
            .lift(apiErrorOperator())
            .map { body -> SessionStartAdapter.fromJson(_moshi, body) }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Same chain as startSession, but the body is parsed into a single SessionResult.
     */
    override fun fetchSessionResult(httpTransition: HttpTransition): Observable<SessionResult> {
        return _httpTransitionFactory.create(httpTransition = httpTransition)
                .compose(ApiTransformer.accessTokenFromHeader(_currentUser))
                .lift(apiErrorOperator())
                .map { body -> SessionResultAdapter.fromJson(_moshi, body) }
                .subscribeOn(Schedulers.io())
    }

    /**
     * Emits the unread chat-request count extracted from the body by its adapter.
     */
    override fun fetchChatRequestCount(httpTransition: HttpTransition): Observable<Int> {
        return _httpTransitionFactory.create(httpTransition = httpTransition)
            .compose(ApiTransformer.accessTokenFromHeader(_currentUser))
            .lift(apiErrorOperator())
            .map { body -> ChatRequestUnReadCountAdapter.fromJson(_moshi, body) }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Has the same result type as startSession but uses a different adapter, so the caller's
     * transition decides which session endpoint is read.
     */
    override fun fetchSession(httpTransition: HttpTransition): Observable<Pair<Session, NavigationState>> {

        return _httpTransitionFactory.create(httpTransition = httpTransition)
            .compose(ApiTransformer.accessTokenFromHeader(_currentUser))
            .lift(apiErrorOperator())
            .map { SessionRetrieveAdapter.fromJson(_moshi, it) }
            .subscribeOn(Schedulers.io())
    }

    /**
     * onBackpressureBuffer, called without a size, queues every socket message when the downstream
     * is slower, so none is dropped. Each envelope is then mapped to DashboardData without Moshi.
     */
    override fun fetchDashboardDataWS(): Flowable<DashboardData> {
        return _webSocket.fetchSession()
            .onBackpressureBuffer()
            .map { WSSessionAdapter.fromJson(it) }
            .subscribeOn(Schedulers.io())
    }

    override fun resetNavigationState(): Observable<NavigationState> {
        // Unlike the other calls, the transition is built here: a GET with no body to the fixed
        // URL below, so the caller supplies nothing.
        val transition = HttpTransition(verb = HttpVerb.GET, url = getResetNavigationStateEndPointUrl())

        return _httpTransitionFactory.create(httpTransition = transition)
                .compose(ApiTransformer.accessTokenFromHeader(_currentUser))
                .lift(apiErrorOperator())
                .map { body -> SelfNavigationStateAdapter.fromJson(_moshi, body) }
                .subscribeOn(Schedulers.io())
    }

    override fun updateUserLocation(httpTransition: HttpTransition, location: Location): Observable<Empty> {
        val envelopeBody = LocationEnvelopeBody(location.latitude, location.longitude)
        val adapter = _moshi.adapter(LocationEnvelopeBody::class.java)
        // Only latitude and longitude are sent, as JSON. The response body is discarded and
        // replaced by a fresh Empty, so subscribers learn only of success or failure.
        val body = adapter.toJson(envelopeBody)

        return _httpTransitionFactory.create(httpTransition = httpTransition, body = body)
                .compose(ApiTransformer.accessTokenFromHeader(_currentUser))
                .lift(apiErrorOperator())
                .map { Empty() }
                .subscribeOn(Schedulers.io())
    }

    override fun uploadPicture(httpTransition: HttpTransition, file: File): Observable<Pair<Picture, NavigationState>> {
        // The file is labeled image/jpeg whatever its content. It is sent under the form field
        // "picture" with its own file name, and the factory receives this part instead of a JSON
        // body.
        val requestBody = RequestBody.create(MediaType.parse("image/jpeg"), file)
        val part = MultipartBody.Part.createFormData("picture",  file.name, requestBody)

        return _httpTransitionFactory.create(httpTransition = httpTransition, part = part)
                .compose(ApiTransformer.accessTokenFromHeader(_currentUser))
                .lift(apiErrorOperator())
                .map { body -> PictureAndNavigationStateAdapter.fromJson(_moshi, body) }
                .subscribeOn(Schedulers.io())
    }

    override fun updateUserPicture(httpTransition: HttpTransition, userMe: UserMe, picture: Picture): Observable<Pair<UserMe, NavigationState>> {


        // The whole profile is resent with the new picture id. If gender or location is null, the
        // matching envelope fields become null instead of failing, and description is passed by
        // name.
        val envelopeBody = UserEnvelopeBody(userMe.gender?.tag, userMe.age,
                userMe.height, userMe.location?.latitude, userMe.location?.longitude,
                picture.id, description = userMe.description)

        val adapter = _moshi.adapter(UserEnvelopeBody::class.java)
        val body = adapter.toJson(envelopeBody)

        return _httpTransitionFactory.create(httpTransition = httpTransition, body = body)
                .compose(ApiTransformer.accessTokenFromHeader(_currentUser))
                .lift(apiErrorOperator())
                .map { body -> UserMeAndNavigationStateAdapter.fromJson(_moshi, body) }
                .subscribeOn(Schedulers.io())
    }

    /**
     * Emits the rejection reason text extracted from the body by its adapter.
     */
    override fun fetchPictureRejectedReason(httpTransition: HttpTransition): Observable<String> {
        return _httpTransitionFactory.create(httpTransition = httpTransition)
                .compose(ApiTransformer.accessTokenFromHeader(_currentUser))
                .lift(apiErrorOperator())
                .map { body -> RejectPictureReasonAdapter.fromJson(_moshi, body) }
                .subscribeOn(Schedulers.io())
    }

    /**
     * Returns a fixed string, so resetNavigationState never depends on a caller-built transition.
     */
    private fun getResetNavigationStateEndPointUrl(): String {
        return "https://api-prod.service.example/v1"
    }
}
