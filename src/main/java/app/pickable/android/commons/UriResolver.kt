package app.pickable.android.commons

import android.content.Intent
import android.net.Uri

import app.pickable.android.core.libs.exceptions.IntentNotFoundException

import kotlin.jvm.JvmStatic

object UriResolver {

    @JvmStatic
    fun resolve(uri: Uri): Intent {
        return getIntent(uri)
    }

    private fun getIntent(uri: Uri) = when (uri.toString()) {
        SIGNUP_LANDING -> getIntentSignupLanding()
        SIGNUP_PHONE -> ActivityHelper.intentTo(Activities.Signup.Phone)
        SIGNUP_PHONE_THIRD_PARTY -> ActivityHelper.intentTo(Activities.Signup.PhoneThirdParty)
        SIGNUP_PHONE_VERIFICATION -> ActivityHelper.intentTo(Activities.Signup.PhoneCode)
        SIGNUP_UPLOAD_PICTURE -> ActivityHelper.intentTo(Activities.Signup.UploadPicture)
        SIGNUP_GENDER -> ActivityHelper.intentTo(Activities.Signup.Gender)
        SIGNUP_LOCATION -> ActivityHelper.intentTo(Activities.Signup.Location)
        SIGNUP_AGE -> ActivityHelper.intentTo(Activities.Signup.Age)
        SIGNUP_HEIGHT -> ActivityHelper.intentTo(Activities.Signup.Height)
        ONBOARDING_WELCOME -> getIntentOnBoardingWelcome()
        ONBOARDING_WELCOME_BACK -> getIntentOnBoardingWelcomeBack()
        ONBOARDING_BROWSING_STATUS -> getIntentOnBoardingBrowsingStatus()
        ONBOARDING_PROFILE_STATUS -> getIntentOnBoardingProfileStatus()
        DASHBOARD_ONLINE -> getIntentDashboard(Activities.Dashboard.DashboardState.ONLINE)
        DASHBOARD_OFFLINE -> getIntentDashboard(Activities.Dashboard.DashboardState.OFFLINE)
        DASHBOARD_SESSION_RESULT -> getIntentDashboard(Activities.Dashboard.DashboardState.SESSION_RESULT)
        DASHBOARD_NO_VALID_PICTURE -> getIntentNoValidPictureActivity()
        SUBSCRIPTION_PAYWALL -> ActivityHelper.intentTo(Activities.Subscription.Prices)
        SUBSCRIPTION_TRIAL -> ActivityHelper.intentTo(Activities.Subscription.Trial)
        SUBSCRIPTION_CONGRATS -> ActivityHelper.intentTo(Activities.Subscription.Congrats)
        CHAT_ALL -> ActivityHelper.intentTo(Activities.Chat.Channels)
        CHAT_PICTURE -> ActivityHelper.intentTo(Activities.Chat.Picture)
        BROWSER -> getIntentBrowser()
        USER_PROFILE_PICTURE -> ActivityHelper.intentTo(Activities.User.EditPicture)
        USER_PROFILE_EDIT -> ActivityHelper.intentTo(Activities.User.EditInfo)
        USER_PROFILE_PAGE -> ActivityHelper.intentTo(Activities.User.Profile)
        SETTINGS_PAGE -> ActivityHelper.intentTo(Activities.Settings)
        SETTINGS_CONTACT_US -> ActivityHelper.intentTo(Activities.ContactUs)
        SETTINGS_REDEEM_VOUCHER -> ActivityHelper.intentTo(Activities.Voucher.Redeem)
        BOOST_SHARE_LINK -> ActivityHelper.intentTo(Activities.Boost.ShareLink)
        else -> getIntentFromDynamicUri(uri)
    }

    private fun getIntentFromDynamicUri(uri: Uri): Intent {
        return with(uri.toString()) {
            when {
                CHAT_REQUEST_SEND.toRegex().matches(this) -> getIntentChatRequest(
                    uri, CHAT_REQUEST_SEND.toRegex()
                )
                CHAT_REQUEST_RECEIVED.toRegex().matches(this) -> ActivityHelper.intentTo(Activities.ChatRequest.Accept)
                CHAT_REQUEST_BLOCKED.toRegex().matches(this) -> ActivityHelper.intentTo(Activities.ChatRequest.Blocked)
                CHAT.toRegex().matches(this) -> getIntentChat(
                    uri, CHAT.toRegex()
                )
                else -> throw IntentNotFoundException(uri)
            }
        }
    }

    /**
     * CLEAR_TASK only takes effect together with NEW_TASK. Together they drop the existing back
     * stack, so Back does not return to earlier screens.
     */
    private fun getIntentSignupLanding(): Intent {
        return ActivityHelper.intentTo(Activities.Signup.Landing).addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TASK or
                Intent.FLAG_ACTIVITY_NEW_TASK
        )
    }

    private fun getIntentNoValidPictureActivity(): Intent {
        return ActivityHelper.intentTo(Activities.NoValidPicture).addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TASK or
                Intent.FLAG_ACTIVITY_NEW_TASK
        )
    }

    private fun getIntentOnBoardingWelcome(): Intent {
        return ActivityHelper.intentTo(Activities.OnBoarding.Welcome).addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TASK or
                Intent.FLAG_ACTIVITY_NEW_TASK
        )
    }

    private fun getIntentOnBoardingWelcomeBack(): Intent {
        return ActivityHelper.intentTo(Activities.OnBoarding.WelcomeBack).addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TASK or
                Intent.FLAG_ACTIVITY_NEW_TASK
        )
    }

    private fun getIntentOnBoardingBrowsingStatus(): Intent {
        return ActivityHelper.intentTo(Activities.OnBoarding.BrowsingStatus).addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TASK or
                Intent.FLAG_ACTIVITY_NEW_TASK
        )
    }

    private fun getIntentOnBoardingProfileStatus(): Intent {
        return ActivityHelper.intentTo(Activities.OnBoarding.ProfileStatus).addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TASK or
                Intent.FLAG_ACTIVITY_NEW_TASK
        )
    }

    /**
     * The browser screen is also opened as the root of a fresh task, like the signup landing and
     * onboarding routes.
     */
    private fun getIntentBrowser(): Intent {
        return ActivityHelper.intentTo(Activities.Browser).addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TASK or
                Intent.FLAG_ACTIVITY_NEW_TASK
        )
    }

    /**
     * The three dashboard routes share one activity and differ only in the state extra, which is
     * passed alongside the task-clearing flags.
     */
    private fun getIntentDashboard(state: Activities.Dashboard.DashboardState): Intent {
        return ActivityHelper.intentTo(Activities.Dashboard)
            .addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TASK or
                    Intent.FLAG_ACTIVITY_NEW_TASK
            )
            .putExtra("KEY_EXTRA_INIT_DASHBOARD_STATE", state)
    }

    private fun getIntentChatRequest(
        uri: Uri,
        regex: Regex
    ): Intent {
        val sessionId = regex.find(uri.toString())!!.destructured.match.groupValues[1]
        return ActivityHelper.intentTo(Activities.ChatRequest.Send)
            .putExtra("KEY_SESSION_ID", sessionId)
    }

    private fun getIntentChat(
        uri: Uri,
        regex: Regex
    ): Intent {
        val sessionUrl = regex.find(uri.toString())!!.destructured.match.groupValues[1]
        return ActivityHelper.intentTo(Activities.Chat.ChatActivity)
            .putExtra("KEY_CHAT_URL", sessionUrl)
    }

    /**
     * Exact routes are compared as raw strings, while the CHAT_* and CHAT constants below are
     * regex sources. In Kotlin source, \\/ becomes the regex \/, which matches a literal slash.
     */
    private const val SIGNUP_LANDING = "pickable://signup/landing"
    private const val SIGNUP_PHONE = "pickable://signup/phone"
    private const val SIGNUP_PHONE_THIRD_PARTY = "pickable://signup/phone/thirdparty"
    private const val SIGNUP_PHONE_VERIFICATION = "pickable://signup/phone-verification"
    private const val SIGNUP_UPLOAD_PICTURE = "pickable://signup/upload-picture"
    private const val SIGNUP_GENDER = "pickable://signup/gender"
    private const val SIGNUP_LOCATION = "pickable://signup/location"
    private const val SIGNUP_AGE = "pickable://signup/age"
    private const val SIGNUP_HEIGHT = "pickable://signup/height"
    private const val ONBOARDING_WELCOME = "pickable://onboarding/welcome"
    private const val ONBOARDING_WELCOME_BACK = "pickable://onboarding/welcome-back"
    private const val ONBOARDING_BROWSING_STATUS = "pickable://onboarding/browsing-status"
    private const val ONBOARDING_PROFILE_STATUS = "pickable://onboarding/profile-status"
    private const val DASHBOARD_ONLINE = "pickable://dashboard/online"
    private const val DASHBOARD_OFFLINE = "pickable://dashboard/offline"
    private const val DASHBOARD_SESSION_RESULT = "pickable://dashboard/session-result"
    private const val DASHBOARD_NO_VALID_PICTURE = "pickable://dashboard/no-valid-picture"
    private const val SUBSCRIPTION_PAYWALL = "pickable://paywall"
    private const val SUBSCRIPTION_TRIAL = "pickable://paywall/trial"
    private const val SUBSCRIPTION_CONGRATS = "pickable://paywall/subscribed"
    private const val CHAT_ALL = "pickable://chat/all"
    private const val CHAT_PICTURE = "pickable://chat/picture"
    private const val CHAT_REQUEST_SEND = "pickable:\\/\\/chat\\/user\\/([0-9]+)\\/request\\/send"
    private const val CHAT_REQUEST_RECEIVED = "pickable:\\/\\/chat\\/request\\/([0-9]+)\\/received"
    private const val CHAT_REQUEST_BLOCKED = "pickable:\\/\\/chat\\/request\\/([0-9]+)\\/blocked"
    private const val CHAT = "pickable:\\/\\/chat\\/(.+)"
    private const val BROWSER = "pickable://browser"
    private const val USER_PROFILE_PICTURE = "pickable://user/profile/picture"
    private const val USER_PROFILE_EDIT = "pickable://user/profile/edit"
    private const val USER_PROFILE_PAGE = "pickable://user/profile"
    private const val BOOST_SHARE_LINK = "pickable://boost/share_link"
    private const val SETTINGS_PAGE = "pickable://settings"
    private const val SETTINGS_CONTACT_US = "pickable://settings/contact-us"
    private const val SETTINGS_REDEEM_VOUCHER = "pickable://settings/redeem-voucher"

    /**
     * Android's Uri equality compares the encoded string forms, so URIs that differ only in
     * percent-encoding or a trailing slash count as different.
     */
    @JvmStatic
    fun isSameUri(prevUri: Uri, nextUri: Uri): Boolean {
        return prevUri == nextUri
    }

    @JvmStatic
    fun isNotSameUri(prevUri: Uri, nextUri: Uri): Boolean {
        return !isSameUri(prevUri, nextUri)
    }

}
