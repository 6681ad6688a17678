/*
 * Bundles everything the user-profile feature needs into one injectable value: the current user
 * and session, the profile API, remote config, the Moshi instance, analytics and a scheduler.
 */
package app.pickable.android.profile

import app.pickable.android.core.analytics.Analytics
import app.pickable.android.core.libs.CurrentSessionType
import app.pickable.android.core.libs.CurrentUserType
import app.pickable.android.core.libs.remoteconfig.RemoteConfigType
import app.pickable.android.profile.network.ApiUserProfileType

import com.squareup.moshi.Moshi

import io.reactivex.Scheduler

import javax.inject.Inject

/**
 * As a data class, two environments compare equal when all seven references they hold are equal.
 */
data class UserProfileEnvironment @Inject constructor(
  val currentUser: CurrentUserType,
  val currentSession: CurrentSessionType,
  val apiUserProfile: ApiUserProfileType,
  val remoteConfig: RemoteConfigType,
  val moshi: Moshi,
  val analytics: Analytics,
  val scheduler: Scheduler
)
