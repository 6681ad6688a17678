/*
 * Groups the signup feature's dependencies into one immutable value, which a javax.inject injector
 * builds through the annotated constructor. These are the API client, current user and signup
 * data, remote config, Moshi, analytics and an Rx scheduler. Being a data class, it gets equals,
 * hashCode and copy over these fields.
 */
package app.pickable.android.signup

import app.pickable.android.core.analytics.Analytics
import app.pickable.android.core.libs.CurrentUserType
import app.pickable.android.core.libs.remoteconfig.RemoteConfigType
import app.pickable.android.signup.datas.CurrentSignupDataType
import app.pickable.android.signup.network.ApiSignupType
import com.squareup.moshi.Moshi
import io.reactivex.Scheduler
import javax.inject.Inject

data class SignupEnvironment @Inject constructor(
    // MARK: - api clients
    val apiSignup: ApiSignupType,

    // MARK: - own properties
    val currentUser: CurrentUserType,
    val currentSignupData: CurrentSignupDataType,
    val remoteConfig: RemoteConfigType,

    // MARK: - libs
    val moshi: Moshi,
    val analytics: Analytics,
    val scheduler: Scheduler
)
