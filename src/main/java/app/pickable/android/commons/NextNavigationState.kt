/*
 * Looks up entries in a NavigationState's list of next states by name, ignoring case, and holds
 * the name keys callers pass in. getByName returns the first matching state. It logs the requested
 * key before searching, so failed lookups are logged too, and it turns a missing name into
 * NextNavigationStateNotFoundException. isPresent and isNotPresent answer the same question as a
 * boolean without throwing, so callers can check before fetching.
 */
package app.pickable.android.commons

import app.pickable.android.core.libs.LogReport
import app.pickable.android.core.libs.exceptions.NextNavigationStateNotFoundException
import app.pickable.android.core.models.states.NavigationState

import kotlin.jvm.JvmStatic

object NextNavigationState {

    /**
     * Keys are compared ignoring case, so a state named "Dashboard" matches KEY_DASHBOARD.
     */
    const val KEY_DASHBOARD = "dashboard"
    const val KEY_USER_PICTURE = "user_picture"
    const val KEY_SUBSCRIPTION_TRIAL = "paywall_trial"
    const val KEY_SUBSCRIPTION = "paywall"
    const val KEY_BROWSER = "browser"
    const val KEY_PROFILE = "profile"
    const val KEY_CHAT = "chat"
    const val KEY_CHAT_USER = "chat_user"
    const val KEY_CHAT_REQUEST = "chat_request"
    const val KEY_SEND_CHAT_REQUEST = "send_chat_request"
    const val KEY_CONTACT_US = "contact_us"
    const val KEY_EDIT_PROFILE = "edit_profile"
    const val KEY_BOOST_SHARE_LINK = "boosts"
    const val KEY_PHONE = "phone"
    const val KEY_GENDER = "gender"
    const val KEY_PREFERENCE_AGE = "edit_age_preference"
    const val KEY_PREFERENCE_AGE_LOCKED = "edit_age_preference_locked"
    const val KEY_PREFERENCE_HEIGHT = "edit_height_preference"
    const val KEY_PREFERENCE_HEIGHT_LOCKED = "edit_height_preference_locked"
    const val KEY_SETTINGS = "settings"
    const val KEY_SETTINGS_PRIVACY = "settings_privacy"
    const val KEY_SETTINGS_TERMS = "settings_terms"
    const val KEY_REDEEM_VOUCHER = "redeem_voucher"

    @JvmStatic
    fun getByName(navigationState: NavigationState, name: String): NavigationState {
        LogReport.d("NextNavigationState key", name)

        try {
            // first returns the earliest match when names repeat. It throws NoSuchElementException
            // on an empty list or no match, which is rethrown below as the domain exception
            // carrying the name.
            return navigationState.next.states.first { it.name.equals(name, ignoreCase = true) }
        } catch (exception: NoSuchElementException) {
            throw NextNavigationStateNotFoundException(name)
        }
    }

    @JvmStatic
    fun isPresent(navigationState: NavigationState, name: String): Boolean {
        return navigationState.next.states.any { it.name.equals(name, ignoreCase = true) }
    }

    @JvmStatic
    fun isNotPresent(navigationState: NavigationState, name: String): Boolean {
        return !isPresent(navigationState, name)
    }

}
