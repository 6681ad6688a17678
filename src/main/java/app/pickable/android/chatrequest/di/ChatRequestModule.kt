package app.pickable.android.chatrequest.di

import app.pickable.android.chatrequest.ChatRequestEnvironment
import app.pickable.android.chatrequest.network.ApiChatRequest
import app.pickable.android.chatrequest.network.ApiChatRequestType
import app.pickable.android.core.analytics.Analytics
import app.pickable.android.core.libs.AppMessagesType
import app.pickable.android.core.libs.CurrentUserType
import app.pickable.android.core.libs.remoteconfig.RemoteConfigType
import app.pickable.android.core.network.HttpTransitionFactoryType

import com.squareup.moshi.Moshi

import dagger.Module
import dagger.Provides

import io.reactivex.Scheduler

@Module
class ChatRequestModule {
    /**
     * ChatRequestScope caches the result, so each ChatRequestComponent hands out one shared
     * ChatRequestEnvironment.
     */
    @Provides
    @ChatRequestScope
    fun provideChatRequestEnvironment(
        apiChatRequest: ApiChatRequestType,
        remoteConfig: RemoteConfigType,
        moshi: Moshi,
        analytics: Analytics,
        appMessages: AppMessagesType,
        scheduler: Scheduler,
        currentUser: CurrentUserType
    ): ChatRequestEnvironment {
        return ChatRequestEnvironment(
            apiChatRequest = apiChatRequest,
            remoteConfig = remoteConfig,
            moshi = moshi,
            analytics = analytics,
            appMessages = appMessages,
            scheduler = scheduler,
            currentUser = currentUser
        )
    }

    /**
     * Binds the interface to ApiChatRequest, scoped to one instance per component.
     */
    @Provides
    @ChatRequestScope
    fun provideApiChatRequestType(
        httpTransitionFactory: HttpTransitionFactoryType,
        currentUser: CurrentUserType,
        moshi: Moshi
    ): ApiChatRequestType {
        return ApiChatRequest(
            _httpTransitionFactory = httpTransitionFactory,
            _currentUser = currentUser,
            _moshi = moshi)
    }
}
