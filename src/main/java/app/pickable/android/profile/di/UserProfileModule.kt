/*
 * Supplies the profile feature's two bindings: the environment and the profile API implementation.
 * Each is cached once per component because both carry UserProfileScope. Dagger fills the
 * environment's ApiUserProfileType parameter from the second provider. The remaining parameters
 * come from the CoreComponent dependency.
 */
package app.pickable.android.profile.di

import app.pickable.android.core.analytics.Analytics
import app.pickable.android.core.libs.CurrentSessionType
import app.pickable.android.core.libs.CurrentUserType
import app.pickable.android.core.libs.remoteconfig.RemoteConfigType
import app.pickable.android.core.network.HttpTransitionFactoryType
import app.pickable.android.profile.UserProfileEnvironment
import app.pickable.android.profile.network.ApiUserProfile
import app.pickable.android.profile.network.ApiUserProfileType

import com.squareup.moshi.Moshi

import dagger.Module
import dagger.Provides

import io.reactivex.Scheduler

@Module
class UserProfileModule {

  /**
   * Because this binding is scoped, repeated environment() calls on one component return the same
   * instance.
   */
  @UserProfileScope
  @Provides
  fun provideUserProfileEnvironment(
    currentUser: CurrentUserType,
    currentSession: CurrentSessionType,
    apiUserProfile: ApiUserProfileType,
    remoteConfig: RemoteConfigType,
    moshi: Moshi,
    analytics: Analytics,
    scheduler: Scheduler
  )
    : UserProfileEnvironment {
   return UserProfileEnvironment(
     currentUser,
     currentSession,
     apiUserProfile,
     remoteConfig,
     moshi,
     analytics,
     scheduler
   )
  }

  /**
   * Binds the interface to ApiUserProfile; the binding is scoped, so the environment and any other
   * consumer in the same component share one API object.
   */
  @UserProfileScope
  @Provides
  fun provideApiUserProfileType(
    httpTransitionFactory: HttpTransitionFactoryType,
    currentUser: CurrentUserType,
    moshi: Moshi
  ): ApiUserProfileType {
    return ApiUserProfile(httpTransitionFactory, currentUser, moshi)
  }
}
