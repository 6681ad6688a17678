/*
 * Supplies two Settings bindings: an ApiSettingsType built from core network, user and Moshi
 * instances, and a SettingsEnvironment that bundles that API with other core services. Both are
 * SettingsScope-bound, so one component reuses a single instance of each.
 */
package app.pickable.android.settings.di

import app.pickable.android.core.analytics.Analytics
import app.pickable.android.core.libs.CurrentUserSettingsType
import app.pickable.android.core.libs.CurrentUserType
import app.pickable.android.core.libs.remoteconfig.RemoteConfigType
import app.pickable.android.core.network.HttpTransitionFactoryType
import app.pickable.android.settings.SettingsEnvironment
import app.pickable.android.settings.network.ApiSettings
import app.pickable.android.settings.network.ApiSettingsType
import com.squareup.moshi.Moshi
import dagger.Module
import dagger.Provides
import io.reactivex.Scheduler

@Module
class SettingsModule {

    /**
     * Dagger resolves apiSettings through provideApiSettingsType below, so the environment holds
     * the same scoped ApiSettings that any other consumer in this component gets.
     */
    @SettingsScope
    @Provides
    fun provideSettingsEnvironment(
        currentUser: CurrentUserType,
        currentUserSettings: CurrentUserSettingsType,
        apiSettings: ApiSettingsType,
        analytics: Analytics,
        scheduler: Scheduler,
        remoteConfig: RemoteConfigType,
        moshi: Moshi
    ): SettingsEnvironment {
        return SettingsEnvironment(
            currentUser = currentUser,
            currentUserSettings = currentUserSettings,
            apiSettings = apiSettings,
            analytics = analytics,
            scheduler = scheduler,
            remoteConfig = remoteConfig,
            moshi = moshi)
    }

    /**
     * The concrete ApiSettings is exposed only as ApiSettingsType, the type the environment and
     * callers depend on.
     */
    @SettingsScope
    @Provides
    fun provideApiSettingsType(
        httpTransitionFactory: HttpTransitionFactoryType,
        currentUser: CurrentUserType,
        moshi: Moshi
    ): ApiSettingsType {
        return ApiSettings(_httpTransitionFactory = httpTransitionFactory,
            _currentUser = currentUser,
            _moshi = moshi)
    }
}
