/*
 * Supplies the dashboard graph with its environment, its HTTP and socket API and the Scarlet
 * websocket stack, one of each per dashboard component. The screen's LifecycleOwner, given at
 * construction, becomes a Scarlet Lifecycle that lets the connection run only while the
 * application and that owner are both in the foreground. Dagger resolves WebsocketUrlBuilder and
 * Lifecycle into Scarlet, Scarlet into WebSocketDashboardService, and that service into
 * ApiDashboard, which goes into DashboardEnvironment. The remaining inputs come from
 * CoreComponent.
 */
package app.pickable.android.dashboard.di

import android.app.Application

import androidx.lifecycle.LifecycleOwner

import app.pickable.android.core.analytics.Analytics
import app.pickable.android.core.libs.AppMessagesType
import app.pickable.android.core.libs.CurrentSessionType
import app.pickable.android.core.libs.CurrentUserType
import app.pickable.android.core.libs.remoteconfig.RemoteConfigType
import app.pickable.android.core.network.HttpTransitionFactoryType
import app.pickable.android.core.telecom.channels.ChannelsType
import app.pickable.android.core.telecom.connect.ChatConnectType
import app.pickable.android.dashboard.DashboardEnvironment
import app.pickable.android.dashboard.network.ApiDashboard
import app.pickable.android.dashboard.network.ApiDashboardType
import app.pickable.android.dashboard.network.WebSocketDashboardService
import app.pickable.android.dashboard.network.WebsocketUrlBuilder

import com.squareup.moshi.Moshi
import com.tinder.scarlet.Lifecycle
import com.tinder.scarlet.Scarlet
import com.tinder.scarlet.lifecycle.android.AndroidLifecycle
import com.tinder.scarlet.messageadapter.moshi.MoshiMessageAdapter
import com.tinder.scarlet.retry.ExponentialWithJitterBackoffStrategy
import com.tinder.scarlet.streamadapter.rxjava2.RxJava2StreamAdapterFactory
import com.tinder.scarlet.websocket.okhttp.newWebSocketFactory

import dagger.Module
import dagger.Provides

import io.reactivex.Scheduler

import okhttp3.OkHttpClient

/**
 * _lifecycleOwner is fixed for the module's life, so a different screen needs a new module and
 * component.
 */
@Module
class DashboardModule(private val _lifecycleOwner: LifecycleOwner)
{
    @DashboardScope
    @Provides
    fun provideDashboardEnvironment(apiDashboard: ApiDashboardType,
                                    currentUser: CurrentUserType,
                                    currentSession: CurrentSessionType,
                                    appMessages: AppMessagesType,
                                    channels: ChannelsType,
                                    chatConnect: ChatConnectType,
                                    remoteConfig: RemoteConfigType,
                                    moshi: Moshi,
                                    analytics: Analytics,
                                    scheduler: Scheduler)
            : DashboardEnvironment {
        // Named arguments keep each dependency matched to its parameter whatever the constructor's
        // order.
        return DashboardEnvironment(
                apiDashboard = apiDashboard,
                currentUser = currentUser,
                currentSession = currentSession,
                appMessages = appMessages,
                channels = channels,
                chatConnect = chatConnect,
                remoteConfig = remoteConfig,
                moshi = moshi,
                analytics = analytics,
                scheduler = scheduler
        )
    }

    /**
     * Exposed as ApiDashboardType so consumers depend on the interface; the websocket service it
     * receives is the scoped instance built below.
     */
    @DashboardScope
    @Provides
    fun provideApiDashboardType(httpTransitionFactory: HttpTransitionFactoryType,
                      webSocketDashboardService: WebSocketDashboardService,
                      currentUser: CurrentUserType,
                      moshi: Moshi):
            ApiDashboardType = ApiDashboard(httpTransitionFactory, webSocketDashboardService, currentUser, moshi)

    // region WebSocketSetup




    @DashboardScope
    @Provides
    fun provideLifecycle(
            application: Application
    ): Lifecycle = AndroidLifecycle.ofLifecycleOwnerForeground(application, _lifecycleOwner)



    /**
     * One builder per component, given the current user; its build() result is the URL Scarlet
     * connects to.
     */
    @DashboardScope
    @Provides
    fun provideWebsocketUrlBuilder(currentUserType: CurrentUserType): WebsocketUrlBuilder =
            WebsocketUrlBuilder(currentUserType)
    /**
     * build() runs only once here, because Scarlet is scoped, so the URL stays fixed for the
     * component's life. Reconnects back off exponentially with jitter, from 250 ms up to a ceiling
     * of 60,000 ms (60 * 1000). Moshi maps frames to typed messages, and the RxJava2 adapter lets
     * the service return Rx streams.
     */
    @DashboardScope
    @Provides
    fun provideWebSocketScarlet(
            websocketUrlBuilder: WebsocketUrlBuilder,
            okHttpClient: OkHttpClient,
            lifecycle: Lifecycle
    ): Scarlet = Scarlet.Builder()
            .webSocketFactory(
                    okHttpClient.newWebSocketFactory(websocketUrlBuilder.build()))
            .lifecycle(lifecycle)
            .addMessageAdapterFactory(MoshiMessageAdapter.Factory())
            .addStreamAdapterFactory(RxJava2StreamAdapterFactory())
            .backoffStrategy(ExponentialWithJitterBackoffStrategy(250, 60 * 1000))
            .build()

    /**
     * Scarlet generates the implementation of the WebSocketDashboardService interface, and every
     * consumer in this component shares the one instance.
     */
    @DashboardScope
    @Provides
    fun provideWebSocketDashboardService(
            scarlet: Scarlet
    ): WebSocketDashboardService =
            scarlet.create(WebSocketDashboardService::class.java)

    // endregion

}
