package app.pickable.android.chatrequest

import app.pickable.android.chatrequest.network.ApiChatRequestType
import app.pickable.android.core.analytics.Analytics
import app.pickable.android.core.libs.AppMessagesType
import app.pickable.android.core.libs.CurrentUserType
import app.pickable.android.core.libs.remoteconfig.RemoteConfigType

import com.squareup.moshi.Moshi

import io.reactivex.Scheduler

import javax.inject.Inject

/**
 * Bundles the chat request feature's dependencies into one object, shared by the send, accept and
 * blocked screens.
 */
data class ChatRequestEnvironment @Inject constructor(
    val apiChatRequest: ApiChatRequestType,
    val remoteConfig: RemoteConfigType,
    val moshi: Moshi,
    val analytics: Analytics,
    val appMessages: AppMessagesType,
    val scheduler: Scheduler,
    val currentUser: CurrentUserType
)
