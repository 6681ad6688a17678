/*
 * Holds the string keys used to look up Remote Config values. FEATURE_SUBSCRIPTION carries the
 * "feature_" prefix, so buildFeaturesJson also picks that key up.
 */
package app.pickable.android.core.libs.remoteconfig

/**
 * Keys of Firebase RemoteConfig values
 */
object RemoteConfigKey {

    const val FEATURE_SUBSCRIPTION = "feature_subscription"
    const val ADS = "ads"
    const val ADS_BANNERS = "banners"
    const val ADS_INTERSTITIAL1 = "interstitial1"
    const val ADS_INTERSTITIAL2 = "interstitial2"
    const val ADS_REWARD_MAIN = "reward_main"
    const val INTERNAL_USERS = "internal_users"
    const val MAIL_EXCUSE_POPUP_ENABLE = "mail_excuse_popup_enable"
    const val UPLOAD_PICTURE_REQUIREMENT = "upload_picture_requirement"
    const val RATE_US_DIALOG_DISPLAY_RULES = "rate_us_dialog_display_rules"
}
