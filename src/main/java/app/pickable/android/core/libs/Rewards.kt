/*
 * Keeps the rewards list in memory and mirrors it as JSON into a string preference. The list is
 * read only once, when the object is built. Each refresh replaces the list and rewrites the stored
 * JSON, so a later instance starts from the last refreshed list.
 */
package app.pickable.android.core.libs

import app.pickable.android.core.libs.preferences.StringPreferenceType
import app.pickable.android.core.libs.qualifiers.RewardsPreference
import app.pickable.android.core.models.Reward

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import javax.inject.Inject

/**
 * Rewards kept in memory and persisted as JSON, as [AppMessages] does for messages.
 */
class Rewards @Inject constructor(
  private val _moshi: Moshi,
  @RewardsPreference private val _rewardsPreference: StringPreferenceType
) : RewardsType {
  private val _adapter: JsonAdapter<List<Reward>> =
      _moshi.adapter(Types.newParameterizedType(List::class.java, Reward::class.java))
  /**
   * When no value is stored, the list starts empty.
   */
  private var _rewards: List<Reward> =
      _rewardsPreference.get()?.let { _adapter.fromJson(it) } ?: listOf()

  override fun rewards(): List<Reward> = _rewards

  override fun refresh(freshRewards: List<Reward>) {
    _rewards = freshRewards
    _rewardsPreference.set(_adapter.toJson(freshRewards))
  }
}
