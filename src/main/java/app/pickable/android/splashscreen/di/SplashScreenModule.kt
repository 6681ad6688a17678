/*
 * Tells Dagger how to build the splash screen's environment and its API client. Both bindings
 * carry @SplashScreenScope, so each SplashScreenComponent creates them once and reuses them. The
 * environment's apiSplashScreen argument is supplied by provideApiSplashScreenType here, while
 * Dagger resolves the remaining arguments outside this module.
 */
package app.pickable.android.splashscreen.di

import app.pickable.android.core.analytics.Analytics
import app.pickable.android.core.libs.AppMessagesType
import app.pickable.android.core.libs.CurrentUserType
import app.pickable.android.core.libs.RewardsType
import app.pickable.android.core.libs.remoteconfig.RemoteConfigType
import app.pickable.android.core.network.HttpTransitionFactoryType
import app.pickable.android.core.telecom.connect.ChatConnectType
import app.pickable.android.splashscreen.SplashScreenEnvironment
import app.pickable.android.splashscreen.network.ApiSplashScreen
import app.pickable.android.splashscreen.network.ApiSplashScreenType
import com.squareup.moshi.Moshi
import dagger.Module
import dagger.Provides
import io.reactivex.Scheduler

@Module
class SplashScreenModule {
    @Provides
    @SplashScreenScope
    fun provideSplashScreenEnvironment(
        currentUser: CurrentUserType,
        apiSplashScreen: ApiSplashScreenType,
        appMessages: AppMessagesType,
        rewards: RewardsType,
        analytics: Analytics,
        remoteConfig: RemoteConfigType,
        chatConnect: ChatConnectType,
        scheduler: Scheduler
    ): SplashScreenEnvironment {
        // Arguments are passed by position, so their order must match the parameter order of the
        // SplashScreenEnvironment constructor.
        return SplashScreenEnvironment(
            currentUser,
            apiSplashScreen,
            appMessages,
            rewards,
            analytics,
            remoteConfig,
            chatConnect,
            scheduler
        )
    }

    @Provides
    @SplashScreenScope
    fun provideApiSplashScreenType(
        httpTransitionFactory: HttpTransitionFactoryType,
        currentUser: CurrentUserType,
        moshi: Moshi,
        remoteConfig: RemoteConfigType
    ): ApiSplashScreenType {
        // ApiSplashScreenType is bound to the concrete ApiSplashScreen, built from the HTTP
        // transition factory, current user, Moshi instance and remote config.
        return ApiSplashScreen(httpTransitionFactory, currentUser, moshi, remoteConfig)
    }
}
