/*
 * Groups the services the subscription feature uses (current user, subscription API, analytics, an
 * Rx scheduler, remote config and Moshi) into one value that SubscriptionModule builds and
 * SubscriptionComponent hands out.
 */
package app.pickable.android.subscription

import app.pickable.android.core.analytics.Analytics
import app.pickable.android.core.libs.CurrentUserType
import app.pickable.android.core.libs.remoteconfig.RemoteConfigType
import app.pickable.android.subscription.network.ApiSubscriptionType
import com.squareup.moshi.Moshi
import io.reactivex.Scheduler

data class SubscriptionEnvironment(
    val currentUser: CurrentUserType,
    val apiSubscription: ApiSubscriptionType,
    val analytics: Analytics,
    val scheduler: Scheduler,
    val remoteConfig: RemoteConfigType,
    val moshi: Moshi
)
