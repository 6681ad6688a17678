package app.pickable.android.splashscreen.network.adapters

import app.pickable.android.core.models.Reward
import app.pickable.android.splashscreen.network.envelopes.RewardsEnvelope

import com.squareup.moshi.Moshi

import kotlin.jvm.JvmStatic

object RewardsAdapter {

    /**
     * Adapts a JSONApi object into a  list of Reward
     *
     * @param json JSON string
     * @return list of  Reward
     */
    @JvmStatic
    fun fromJson(moshi: Moshi, json: String): List<Reward> {
        // A null envelope or missing list returns an empty list.
        val rewardsEnvelope = moshi.adapter(RewardsEnvelope::class.java).fromJson(json)
        val rewards = mutableListOf<Reward>()
        rewardsEnvelope?.rewards?.forEach {
            // Missing strings become empty. anim is the only field left nullable.
            rewards.add(Reward(
                    id = it.id ?: "",
                    icon = it.levelIcon ?: "",
                    picture = it.levelVisual ?: "",
                    anim = it.levelAnim,
                    title = it.titleText ?: "",
                    subtitle = it.subtitleText ?: "",
                    incentiveText = it.incentiveText ?: ""
            ))
        }

        return rewards
    }
}
