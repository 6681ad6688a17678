/*
 * Reports app analytics to the Adjust SDK and passes Adjust attribution on to RevenueCat. init is
 * the only place that calls Adjust.onCreate, so it is expected to run before the other methods.
 * Every tracking method first refreshes the session callback parameters from the current user and
 * locale. It then sends a fixed Adjust event token, forwards a lifecycle or deeplink call, or, for
 * the two paywall screens, copies the latest attribution into Purchases.
 */
package app.pickable.android.core.analytics

import android.content.Context
import android.net.Uri

import app.pickable.android.core.libs.CurrentUserType
import app.pickable.android.core.libs.LogReport

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAttribution
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustEvent
import com.revenuecat.purchases.Purchases

import java.util.Locale

import javax.inject.Inject

class TrackingClientAdjust @Inject constructor(
    private val _context: Context,
    private val _currentUser: CurrentUserType,
    private val _locale: Locale
) : TrackingClientAdjustType() {


    override fun init() {

        val adjustConfig =
            AdjustConfig(_context, "YOUR_ADJUST_APP_TOKEN", AdjustConfig.ENVIRONMENT_PRODUCTION)

        // Buffering lets Adjust batch events instead of sending each one as it happens.
        adjustConfig.setEventBufferingEnabled(true)
        // Adjust app secret: secret id followed by the four secret info parts
        adjustConfig.setAppSecret(
            0L,
            0L,
            0L,
            0L,
            0L
        )

        // The listener is registered only if a user is logged in when init runs. A user who logs
        // in later gets attribution forwarded only when one of the paywall screens passes through
        // track.
        if (_currentUser.isLoggedIn) {
            adjustConfig.setOnAttributionChangedListener {
                setRevenueCatAttribution(it)
            }
        }

        Adjust.onCreate(adjustConfig)
    }

    override fun track(event: Event, vararg extras: String) {

        updateSessionCallbackParameter()

        // Only four events cause further work here. Every other Event, and all extras, are ignored
        // once the session parameters have been refreshed.
        when (event) {
            Events.CHAT_REQUEST_TRACK_SEND_CHAT_REQUEST -> {
                Adjust.trackEvent(AdjustEvent("82ufm2"))
            }

            Events.CHAT_TRACK_ACCEPT -> {
                Adjust.trackEvent(AdjustEvent("9p8xmx"))
            }

            Events.PAYWALL_SCREEN_NORMAL_SUBS -> {
                // The attribution read here may be null, in which case setRevenueCatAttribution
                // sends an empty map.
                setRevenueCatAttribution(Adjust.getAttribution())
            }
            Events.PAYWALL_SCREEN_TRIAL_SUB -> {
                setRevenueCatAttribution(Adjust.getAttribution())
            }

        }
    }

    override fun trackEventRegister() {

        updateSessionCallbackParameter()

        Adjust.trackEvent(AdjustEvent("ksauoc"))
    }

    override fun trackEventEndRegister() {

        updateSessionCallbackParameter()

        Adjust.trackEvent(AdjustEvent("q0dbrp"))
    }

    override fun trackEventLogin() {

        updateSessionCallbackParameter()

        Adjust.trackEvent(AdjustEvent("z4pjxo"))
    }

    override fun trackEventActivityResume() {

        updateSessionCallbackParameter()

        Adjust.onResume()
    }

    override fun trackEventActivityPause() {

        updateSessionCallbackParameter()

        Adjust.onPause()
    }

    override fun trackSubscriptionPurchase() {
        updateSessionCallbackParameter()

        Adjust.trackEvent(AdjustEvent("gf2svo"))
    }

    override fun trackTrialSubscriptionPurchase() {
        updateSessionCallbackParameter()

        Adjust.trackEvent(AdjustEvent("z2opmm"))
    }

    override fun trackEventDeeplinkOpen(uri: Uri) {
        updateSessionCallbackParameter()

        Adjust.appWillOpenUrl(uri, _context)
    }

    /**
     * Does nothing for logged-out users. For a logged-in user, requireNotNull throws if user is
     * null, and each optional field such as id, gender or location is added only when it is
     * present.
     */
    private fun updateSessionCallbackParameter() {

        if (_currentUser.isLoggedIn) {

            val user = requireNotNull(_currentUser.user)

            user.id?.let { Adjust.addSessionCallbackParameter("user_id", it) }
            user.gender?.tag?.let { Adjust.addSessionCallbackParameter("gender", it) }
            user.location?.longitude?.let {
                Adjust.addSessionCallbackParameter("longitude", it.toString())
            }
            user.location?.latitude?.let {
                Adjust.addSessionCallbackParameter("latitude", it.toString())
            }
            Adjust.addSessionCallbackParameter("country", _locale.country)
            Adjust.addSessionCallbackParameter("platform", "android")
        }
    }

    /**
     * A null attribution, or null fields in it, gives an empty or partial map. Any exception
     * thrown by Purchases is logged and not rethrown, so callers of track never see it.
     */
    private fun setRevenueCatAttribution(attribution: AdjustAttribution?) {

        val attr = HashMap<String, String>()

        attribution?.trackerToken?.let { attr["trackerToken"] = it }
        attribution?.trackerName?.let { attr["trackerName"] = it }
        attribution?.network?.let { attr["network"] = it }
        attribution?.campaign?.let { attr["campaign"] = it }
        attribution?.adgroup?.let { attr["adgroup"] = it }
        attribution?.creative?.let { attr["creative"] = it }
        attribution?.clickLabel?.let { attr["clickLabel"] = it }
        attribution?.adid?.let { attr["adid"] = it }

        try {
            Purchases.addAttributionData(attr, Purchases.AttributionNetwork.ADJUST)
        } catch (e: Exception) {
            LogReport.e(e)
        }
    }
}
