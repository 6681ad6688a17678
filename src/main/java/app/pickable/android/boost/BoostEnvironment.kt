package app.pickable.android.boost

import app.pickable.android.boost.network.ApiBoostType
import app.pickable.android.core.analytics.Analytics

import io.reactivex.Scheduler

import javax.inject.Inject

/**
 * Dependencies used by the Boost feature.
 */
data class BoostEnvironment @Inject constructor(
    val apiBoost: ApiBoostType,
    val analytics: Analytics,
    val scheduler: Scheduler
)
