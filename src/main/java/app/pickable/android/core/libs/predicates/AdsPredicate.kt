/*
 * Decides from the remote "ads" JSON config whether ads show at a named location.
 */
package app.pickable.android.core.libs.predicates

import app.pickable.android.core.libs.remoteconfig.FeatureAds
import app.pickable.android.core.libs.remoteconfig.RemoteConfigType
import com.squareup.moshi.Moshi

object AdsPredicate {

    @JvmStatic
    fun isAdsActive(remoteConfig: RemoteConfigType, moshi: Moshi, location: String): Boolean {
        val adsConfigStr = remoteConfig.getString("ads") ?: return false
        // A missing or empty config string means ads are off.
        if (adsConfigStr.isEmpty()) return false

        val adsRules = moshi.adapter(FeatureAds::class.java).fromJson(adsConfigStr)

        // Enable must be exactly true and the location listed in activeAds; a null parse gives
        // false.
        return if (adsRules?.enable != true) {
            false
        } else {
            adsRules?.activeAds?.contains(location) ?: false
        }
    }
}
