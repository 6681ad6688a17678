package app.pickable.android.chatrequest.network

import app.pickable.android.chatrequest.network.envelopes.ChatRequestBody
import app.pickable.android.commons.network.adapters.PictureAndNavigationStateAdapter
import app.pickable.android.commons.network.adapters.SelfNavigationStateAdapter
import app.pickable.android.commons.network.envelopes.ReportBody
import app.pickable.android.core.libs.CurrentUserType
import app.pickable.android.core.models.Empty
import app.pickable.android.core.models.Picture
import app.pickable.android.core.models.states.HttpTransition
import app.pickable.android.core.models.states.NavigationState
import app.pickable.android.core.network.ApiCore
import app.pickable.android.core.network.HttpTransitionFactoryType
import app.pickable.android.core.network.transformers.ApiTransformer

import com.squareup.moshi.Moshi

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import java.io.File

import javax.inject.Inject

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Each request goes through the transition factory, then accessTokenFromHeader and
 * apiErrorOperator, and runs on Schedulers.io().
 */
class ApiChatRequest @Inject constructor(
    private val _httpTransitionFactory: HttpTransitionFactoryType,
    private val _currentUser: CurrentUserType,
    private val _moshi: Moshi
) : ApiCore(_moshi), ApiChatRequestType {

    override fun sendAnonymousChatRequest(httpTransition: HttpTransition, sessionId: Int): Observable<Empty> =
        send(httpTransition, body(ChatRequestBody(sessionId)))
            .map { Empty() }

    override fun sendChatRequest(httpTransition: HttpTransition, sessionId: Int, pictureId: String, isAutoFlowEnable: Boolean): Observable<Empty> =
        send(httpTransition, body(ChatRequestBody(sessionId, pictureId, isAutoFlowEnable)))
            .map { Empty() }

    override fun acceptChatRequest(httpTransition: HttpTransition): Observable<NavigationState> =
        send(httpTransition, null)
            .map { SelfNavigationStateAdapter.fromJson(_moshi, it) }

    override fun refuseChatRequest(httpTransition: HttpTransition): Observable<Empty> =
        send(httpTransition, null)
            .map { Empty() }

    override fun initiateChatRequest(httpTransition: HttpTransition, sessionId: Int): Observable<Pair<Picture, NavigationState>> =
        send(httpTransition, body(ChatRequestBody(sessionId)))
            .map { PictureAndNavigationStateAdapter.fromJson(_moshi, it) }

    /**
     * Multipart upload under the form field "picture", as the profile picture upload does.
     */
    override fun uploadChatRequestPicture(httpTransition: HttpTransition, file: File): Observable<Pair<Picture, NavigationState>> {
        val requestFile: RequestBody = RequestBody.create(MediaType.parse("image/jpeg"), file)
        val part = MultipartBody.Part.createFormData("picture", file.name, requestFile)

        return _httpTransitionFactory.create(httpTransition = httpTransition, part = part)
            .compose(ApiTransformer.accessTokenFromHeader(_currentUser))
            .lift(apiErrorOperator())
            .map { PictureAndNavigationStateAdapter.fromJson(_moshi, it) }
            .subscribeOn(Schedulers.io())
    }

    override fun reportChatRequest(httpTransition: HttpTransition, reason: String): Observable<Empty> =
        send(httpTransition, _moshi.adapter(ReportBody::class.java).toJson(ReportBody(reason)))
            .map { Empty() }

    private fun body(chatRequestBody: ChatRequestBody): String =
        _moshi.adapter(ChatRequestBody::class.java).toJson(chatRequestBody)

    private fun send(httpTransition: HttpTransition, body: String?): Observable<String> =
        _httpTransitionFactory.create(null, httpTransition, body)
            .compose(ApiTransformer.accessTokenFromHeader(_currentUser))
            .lift(apiErrorOperator())
            .subscribeOn(Schedulers.io())
}
