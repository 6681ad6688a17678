/*
 * Sends the chat feature's HTTP calls and turns the responses into values. Every method runs the
 * same chain: it builds the request from the given HttpTransition, applies the current-user
 * access-token transformer, lifts the ApiCore error operator, maps the response with a Moshi-based
 * adapter and subscribes on the IO scheduler. Only closeChat adds headers and a request body.
 */
package app.pickable.android.chat.network

import app.pickable.android.chat.models.ChatRequestsState
import app.pickable.android.chat.network.adapters.ChatRequestStateAdapter
import app.pickable.android.chat.network.adapters.ChatTokenAdapter
import app.pickable.android.chat.network.adapters.NextFreeChatRequestAdapter
import app.pickable.android.commons.network.envelopes.ReportBody
import app.pickable.android.core.libs.CurrentUserType
import app.pickable.android.core.models.Empty
import app.pickable.android.core.models.states.HttpTransition
import app.pickable.android.core.network.ApiCore
import app.pickable.android.core.network.HttpTransitionFactoryType
import app.pickable.android.core.network.transformers.ApiTransformer
import com.squareup.moshi.Moshi
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class ApiChat @Inject constructor(private val _httpTransitionFactory: HttpTransitionFactoryType, private val _currentUser: CurrentUserType,
                                  private val _moshi: Moshi) : ApiCore(_moshi), ApiChatType {

    /**
     * The conversation is sent in the x-conversation-id header and the reason as a JSON
     * ReportBody. The response body is discarded and Empty is emitted instead, so callers learn
     * only success or error.
     */
    override fun closeChat(httpTransition: HttpTransition, chatUrl: String, reason: String): Observable<Empty> {

        val extraHeaders = mapOf(pairs = *kotlin.arrayOf(Pair("x-conversation-id", chatUrl)))

        val reportBodyAdapterString = _moshi.adapter(ReportBody::class.java).toJson(ReportBody(reason))

        // subscribeOn(io) keeps the network work off the subscribing thread. Results are emitted
        // on that IO thread, so UI callers must add their own observeOn.
        return _httpTransitionFactory.create(extraHeaders, httpTransition, reportBodyAdapterString)
                .compose(ApiTransformer.accessTokenFromHeader(_currentUser))
                .lift(apiErrorOperator())
                .map { Empty() }
                .subscribeOn(Schedulers.io())
    }

    /**
     * The response is parsed into a ChatRequestsState by ChatRequestStateAdapter.
     */
    override fun fetchChatRequests(httpTransition: HttpTransition): Observable<ChatRequestsState> {
        return _httpTransitionFactory.create(httpTransition = httpTransition)
                .compose(ApiTransformer.accessTokenFromHeader(_currentUser))
                .lift(apiErrorOperator())
                .map { ChatRequestStateAdapter.fromJson(_moshi, it) }
                .subscribeOn(Schedulers.io())
    }

    /**
     * Emits the chat token string that ChatTokenAdapter extracts from the response.
     */
    override fun retrieveChatToken(httpTransition: HttpTransition): Observable<String> {
        return _httpTransitionFactory.create(httpTransition = httpTransition)
                .compose(ApiTransformer.accessTokenFromHeader(_currentUser))
                .lift(apiErrorOperator())
                .map { ChatTokenAdapter.fromJson(_moshi, it) }
                .subscribeOn(Schedulers.io())
    }

    /**
     * Emits the next free chat-request time exactly as NextFreeChatRequestAdapter returns it, as a
     * string; it is not converted to a date here.
     */
    override fun fetchNextFreeChatRequestsTime(httpTransition: HttpTransition): Observable<String> {
        return _httpTransitionFactory.create(httpTransition = httpTransition)
                .compose(ApiTransformer.accessTokenFromHeader(_currentUser))
                .lift(apiErrorOperator())
                .map { NextFreeChatRequestAdapter.fromJson(_moshi, it) }
                .subscribeOn(Schedulers.io())
    }

}
