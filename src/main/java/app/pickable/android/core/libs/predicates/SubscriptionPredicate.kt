/*
 * Gates subscription-related UI using the remote "feature_subscription" JSON config together with
 * the current user's gender and subscriber status. The two config readers parse that config afresh
 * on every call. The three per-user checks first ask isFeatureSubscriptionActive and then branch
 * on gender. When the feature is off, the feature is open to every user and both paywall prompts
 * stay hidden.
 */
package app.pickable.android.core.libs.predicates

import app.pickable.android.core.libs.CurrentUserType
import app.pickable.android.core.libs.remoteconfig.FeatureSubscriptionRules
import app.pickable.android.core.libs.remoteconfig.RemoteConfigType
import app.pickable.android.core.models.enums.isMan
import app.pickable.android.core.models.enums.isWoman
import com.squareup.moshi.Moshi

object SubscriptionPredicate {

    @JvmStatic
    fun isFeatureAvailableForThisUser(
        currentUser: CurrentUserType,
        remoteConfig: RemoteConfigType,
        moshi: Moshi
    ): Boolean {
        // When subscriptions are switched off, everyone gets the feature. Otherwise women always
        // get it, men only as subscribers, and a null gender never does; for example, with the
        // feature on, a non-subscribed man gets false.
        return if (!isFeatureSubscriptionActive(remoteConfig, moshi)) {
            true
        } else {
            val gender = currentUser.getUser().gender
            gender != null && ((gender.isMan() && currentUser.isSubscriber) || gender.isWoman())
        }
    }

    @JvmStatic
    fun isInChatBannerAvailableForThisUser(
        currentUser: CurrentUserType,
        remoteConfig: RemoteConfigType,
        moshi: Moshi
    ): Boolean {
        return if (!isFeatureSubscriptionActive(remoteConfig, moshi)) {
            false
        } else {
            val gender = currentUser.getUser().gender
            // Only non-subscribed men can see the in-chat banner, and only when "in_chat" is a
            // listed paywall location.
            if (gender != null && gender.isMan() && currentUser.isNotSubscriber) {
                isLocationPaywallEnable("in_chat", remoteConfig, moshi)
            } else {
                false
            }
        }
    }

    @JvmStatic
    fun isSettingButtonAvailableForThisUser(
        currentUser: CurrentUserType,
        remoteConfig: RemoteConfigType,
        moshi: Moshi
    ): Boolean {
        return if (!isFeatureSubscriptionActive(remoteConfig, moshi)) {
            false
        } else {
            val gender = currentUser.getUser().gender
            // Same rule as the banner, but keyed on the "settings" paywall location.
            if (gender != null && gender.isMan() && currentUser.isNotSubscriber) {
                isLocationPaywallEnable("settings", remoteConfig, moshi)
            } else {
                false
            }
        }
    }

    @JvmStatic
    fun isLocationPaywallEnable(
        location: String,
        remoteConfig: RemoteConfigType,
        moshi: Moshi
    ): Boolean {
        val featureSubscriptionRulesStr = remoteConfig.getString("feature_subscription")
        val featureSubscriptionRules = moshi.adapter(FeatureSubscriptionRules::class.java)
            .fromJson(featureSubscriptionRulesStr)
        // A null parse or a missing paywallLocation list means no paywall at this location.
        return featureSubscriptionRules?.paywallLocation?.contains(location) ?: false
    }

    @JvmStatic
    fun isFeatureSubscriptionActive(remoteConfig: RemoteConfigType, moshi: Moshi): Boolean {
        val featureSubscriptionRulesStr = remoteConfig.getString("feature_subscription")
        val featureSubscriptionRules = moshi.adapter(FeatureSubscriptionRules::class.java)
            .fromJson(featureSubscriptionRulesStr)
        // A missing enable value or a null parse counts as inactive.
        return featureSubscriptionRules?.enable ?: false
    }
}
