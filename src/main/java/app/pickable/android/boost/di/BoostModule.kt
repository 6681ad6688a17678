/*
 * Supplies the Boost graph: an ApiBoost built from the core HTTP, current-user and Moshi bindings,
 * and the BoostEnvironment that bundles that API with analytics and a scheduler.
 */
package app.pickable.android.boost.di

import app.pickable.android.boost.BoostEnvironment
import app.pickable.android.boost.network.ApiBoost
import app.pickable.android.boost.network.ApiBoostType
import app.pickable.android.core.analytics.Analytics
import app.pickable.android.core.libs.CurrentUserType
import app.pickable.android.core.network.HttpTransitionFactoryType

import com.squareup.moshi.Moshi

import dagger.Module
import dagger.Provides

import io.reactivex.Scheduler

@Module
class BoostModule {

    /**
     * Because of BoostScope, one BoostComponent hands out the same environment instance for its
     * whole life.
     */
    @Provides
    @BoostScope
    fun provideBoostEnvironment(
        apiBoost: ApiBoostType,
        analytics: Analytics,
        scheduler: Scheduler
    ): BoostEnvironment =
        BoostEnvironment(
            apiBoost = apiBoost,
            analytics = analytics,
            scheduler = scheduler
        )

    /**
     * ApiBoost is exposed only as ApiBoostType, and one instance exists per BoostScope component.
     */
    @Provides
    @BoostScope
    fun provideApiBoostType(
        httpTransitionFactory: HttpTransitionFactoryType,
        currentUser: CurrentUserType,
        moshi: Moshi
    ): ApiBoostType = ApiBoost(
        _httpTransitionFactory = httpTransitionFactory,
        _currentUser = currentUser,
        _moshi = moshi
    )
}
