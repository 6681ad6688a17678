/*
 * Tells Dagger how to build the subscription feature's objects. ApiSubscription is built from the
 * HTTP transition factory, current user and Moshi, and is bound as ApiSubscriptionType. That
 * binding then joins the analytics, scheduler, remote config and user from CoreComponent to form
 * the SubscriptionEnvironment.
 */
package app.pickable.android.subscription.di

import app.pickable.android.core.analytics.Analytics
import app.pickable.android.core.libs.CurrentUserType
import app.pickable.android.core.libs.remoteconfig.RemoteConfigType
import app.pickable.android.core.network.HttpTransitionFactoryType
import app.pickable.android.subscription.SubscriptionEnvironment
import app.pickable.android.subscription.network.ApiSubscription
import app.pickable.android.subscription.network.ApiSubscriptionType
import com.squareup.moshi.Moshi
import dagger.Module
import dagger.Provides
import io.reactivex.Scheduler

@Module
class SubscriptionModule {
    /**
     * Because this is scoped, one component instance returns the same environment on every
     * request, while a component rebuilt after destroySubscriptionComponent gives a new one.
     */
    @SubscriptionScope
    @Provides
    fun provideSubscriptionEnvironment(
        currentUser: CurrentUserType,
        apiSubscription: ApiSubscriptionType,
        analytics: Analytics,
        scheduler: Scheduler,
        remoteConfig: RemoteConfigType,
        moshi: Moshi
    ): SubscriptionEnvironment = SubscriptionEnvironment(
        currentUser,
        apiSubscription,
        analytics,
        scheduler,
        remoteConfig,
        moshi
    )

    /**
     * Binds the interface to the concrete ApiSubscription once per component, so the environment
     * and any other injection site in that component share one client.
     */
    @SubscriptionScope
    @Provides
    fun provideApiSubscriptionType(
        httpTransitionFactory: HttpTransitionFactoryType,
        currentUser: CurrentUserType,
        moshi: Moshi
    ): ApiSubscriptionType = ApiSubscription(httpTransitionFactory, currentUser, moshi)
}
