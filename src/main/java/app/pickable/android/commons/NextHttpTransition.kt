/*
 * Names the HTTP transitions a screen may take next, and looks them up among the transitions
 * listed in a NavigationState's next field. Each constant is an id to pass as name. Matching
 * ignores case, so "BROWSE" finds a transition with id "browse". getByName returns the transition
 * itself and throws when it is absent. isPresent and isNotPresent let callers test first and avoid
 * that exception.
 */
package app.pickable.android.commons

import app.pickable.android.core.libs.exceptions.NextHttpTransitionNotFoundException
import app.pickable.android.core.models.states.HttpTransition
import app.pickable.android.core.models.states.NavigationState

import java.util.NoSuchElementException

import kotlin.jvm.JvmStatic

object NextHttpTransition {

    const val KEY_SIGNUP_VALIDATE_PHONE = "validate_phone"
    const val KEY_SIGNUP_VALIDATE_PHONE_CODE = "validate_phone_code"
    const val KEY_SIGNUP_CREATE_USER = "create_user"
    const val KEY_SIGNUP_UPLOAD_PICTURE = "upload_picture"

    const val KEY_BROWSE = "browse"
    const val KEY_BROWSE_AGAIN = "browse_again"
    const val KEY_BROWSE_NEXT_PAGE = "get_next_page"

    const val KEY_GET_SESSION = "get_session"
    const val KEY_GET_SESSION_RESULT = "get_results"

    const val KEY_CHAT_REQUEST_PICTURE = "chat_request_picture"
    const val KEY_CHAT_REQUEST_UPLOAD_PICTURE = "chat_request_upload_picture"

    const val KEY_SEND_CHAT_REQUEST = "send_chat_request"
    const val KEY_SEND_CHAT_REQUEST_AUTO = "send_chat_request_auto"
    const val KEY_SEND_CHAT_REQUEST_INITIATE = "send_chat_request_initiate"
    const val KEY_SEND_CHAT_REQUEST_ANONYMOUS = "send_chat_request_initiate_anonymous"
    const val KEY_PASS_CHAT_REQUEST = "pass_chat_request"

    const val KEY_VALIDATE_PHONE_THIRD_PARTY = "validate_phone_thirdparty"
    const val KEY_VALID_SUBSCRIPTION = "valid_subscription"

    const val KEY_UPDATE_LOCATION = "update_location"

    const val KEY_PENDING_CHAT_REQUEST_COUNT = "chat_requests_count"
    const val KEY_LOAD_CHAT_REQUESTS = "load_chat_requests"
    const val KEY_ACCEPT_CHAT_REQUEST = "accept_chat_request"
    const val KEY_REFUSE_CHAT_REQUEST = "refuse_chat_request"
    const val KEY_REPORT_CHAT_REQUEST = "report_chat_request"

    const val KEY_REJECTED_REASON = "reject_reason"

    const val KEY_RESEND_CODE = "resend_code"

    const val KEY_REPORT_PROFILE = "report_profile"

    const val KEY_CHAT_CLOSE = "chat_close"

    const val KEY_ENABLE_AUTO_FLOW = "enable_autoflow"
    const val KEY_DISABLE_AUTO_FLOW = "disable_autoflow"

    const val KEY_RETRIEVE_CHAT_TOKEN = "retrieve_chat_token"
    const val KEY_NEXT_FREE_CHAT_REQUEST = "next_free_chat_request"
    const val KEY_PREFERENCES = "preferences"
    const val KEY_UPDATE_USER_AGE = "update_age"
    const val KEY_UPDATE_USER_HEIGHT = "update_height"
    const val KEY_UPDATE_DESCRIPTION = "update_description"
    const val KEY_DELETE_ACCOUNT = "delete_account"
    const val KEY_UPDATE_USER = "update_user"
    const val KEY_RANK_START = "rank_start"
    const val KEY_RANK_STOP = "rank_stop"
    const val KEY_UPDATE_EMAIL = "update_email"
    const val KEY_UPDATE_AGE_PREFERENCE = "update_age_preference"
    const val KEY_UPDATE_HEIGHT_PREFERENCE = "update_height_preference"
    const val KEY_REDEEM_VOUCHER = "redeem_voucher"
    const val KEY_VOUCHER_REDEEMED = "voucher_redeemed"
    const val KEY_BOOST_SHARE_URL = "boost_link"


    @JvmStatic
    @Throws(NextHttpTransitionNotFoundException::class)
    fun getByName(navigationState: NavigationState, name: String): HttpTransition {
        try {
            // first picks the earliest match in list order, so if two transitions share an id that
            // differs only in case, the earlier one wins. With no match it throws
            // NoSuchElementException.
            return navigationState.next.transitions.first { it.id.equals(name, ignoreCase = true) }
        } catch (e: NoSuchElementException) {
            // The NoSuchElementException is rethrown as the app's own exception carrying the
            // requested name, so callers can see which transition was missing.
            throw NextHttpTransitionNotFoundException(name)
        }
    }

    @JvmStatic
    fun isPresent(navigationState: NavigationState, name: String): Boolean {
        // any stops at the first case-insensitive match and returns false on an empty transition
        // list, so this never throws for a missing id.
        return navigationState.next.transitions.any { it.id.equals(name, ignoreCase = true) }
    }

    @JvmStatic
    fun isNotPresent(navigationState: NavigationState, name: String): Boolean {
        // This is just the negation of isPresent, for callers that branch on absence.
        return !isPresent(navigationState, name)
    }
}
