/*
 * Holds the fixed catalogue of analytics events, with one shared Event value per screen view or
 * user action, grouped by app area. Each Event is built from three strings: an area such as
 * "signup" or "chat", a kind that is either "screen" or "track", and a short label. Screens pass
 * these constants to a tracking client such as TrackingClientAdjust.track. That client picks out a
 * few of them in a when, so these constants are the shared keys between the code that reports and
 * the code that reacts.
 */
package app.pickable.android.core.analytics

/**
 * Kotlin builds every val here once, on first access to Events, so all callers share the same
 * instances and a tracking client's when can match against them.
 */
object Events {

    /**
     * SIGNUP
     */
    val SIGNUP_SCREEN_LANDING = Event("signup", "screen", "landing")
    val SIGNUP_SCREEN_GENDER = Event("signup", "screen", "gender")
    val SIGNUP_SCREEN_PHONE = Event("signup", "screen", "phone")
    val SIGNUP_SCREEN_PHONE_THIRD_PARTY = Event("signup", "screen", "phone third party")
    val SIGNUP_SCREEN_VERIFICATION_PHONE = Event("signup", "screen", "verification phone")
    val SIGNUP_SCREEN_LOCATION = Event("signup", "screen", "location")
    val SIGNUP_SCREEN_UPLOAD_PICTURE = Event("signup", "screen", "upload picture")
    val SIGNUP_SCREEN_HEIGHT = Event("signup", "screen", "height")
    val SIGNUP_SCREEN_AGE = Event("signup", "screen", "age")
    /**
     * These onboarding events sit in the SIGNUP group but carry "onboarding" as their area string,
     * so reports keep them apart from the signup steps around them.
     */
    val ONBOARDING_SCREEN_WELCOME_SIGNUP = Event("onboarding", "screen", "welcome signup")
    val ONBOARDING_SCREEN_WELCOME_LOGIN = Event("onboarding", "screen", "welcome login")
    val ONBOARDING_SCREEN_BROWSING_STATUS = Event("onboarding", "screen", "browsing status")
    val ONBOARDING_SCREEN_PROFILE_STATUS = Event("onboarding", "screen", "profile status")
    /**
     * From here on the signup group lists actions with the "track" kind. Labels ending in
     * "clicked" name taps, while labels such as "create user" or "upload picture" name steps of
     * the flow.
     */
    val SIGNUP_TRACK_ENTER_SIGNUP_CLICKED = Event("signup", "track", "enter signup clicked")
    val SIGNUP_TRACK_GENDER_PICKED = Event("signup", "track", "gender picked")
    val SIGNUP_TRACK_VERIFY_PHONE_SEND = Event("signup", "track", "verify phone send")
    val SIGNUP_TRACK_PHONE_THIRD_PARTY_RESULT =
        Event("signup", "track", "phone third party result")
    val SIGNUP_TRACK_VERIFY_SMS_CODE_SEND = Event("signup", "track", "verify sms code send")
    val SIGNUP_TRACK_RESEND_CLICKED = Event("signup", "track", "resend clicked")
    val SIGNUP_TRACK_SHARE_YOUR_LOCATION_CLICKED =
        Event("signup", "track", "share your location clicked")
    val SIGNUP_TRACK_PICK_PICTURE_CLICKED = Event("signup", "track", "pick picture clicked")
    val SIGNUP_TRACK_UPLOAD_PICTURE = Event("signup", "track", "upload picture")
    val SIGNUP_TRACK_CREATE_USER = Event("signup", "track", "create user")
    /**
     * These two are separate from USER_TRACK_SAVE_HEIGHT and USER_TRACK_SAVE_AGE below: the area
     * is "signup" here and "user" there, so saves made during signup and saves made in the user
     * area are reported separately.
     */
    val SIGNUP_TRACK_SAVE_HEIGHT_CLICKED = Event("signup", "track", "save height clicked")
    val SIGNUP_TRACK_SAVE_AGE_CLICKED = Event("signup", "track", "save age clicked")

    /**
     * USER
     */
    val ONBOARDING_TRACK_GET_STARTED_CLICKED = Event("onboarding", "track", "get started clicked")
    /**
     * ONBOARDING_TRACK_GET_STARTED_CLICKED just above is listed under USER but reports the
     * "onboarding" area.
     */
    val USER_SCREEN_PROFILE = Event("user", "screen", "profile")
    val USER_SCREEN_EDIT_PROFILE = Event("user", "screen", "edit profile")
    val USER_TRACK_GO_OFFLINE_CLICKED = Event("user", "track", "go offline clicked")
    val USER_TRACK_SETTINGS_CLICKED = Event("user", "track", "settings clicked")
    val USER_TRACK_PICTURE_CLICKED = Event("user", "track", "picture clicked")
    val USER_TRACK_PICTURE_SAVED = Event("user", "track", "picture saved")
    val USER_TRACK_SKIP_HEIGHT = Event("user", "track", "skip height")
    val USER_TRACK_SKIP_AGE = Event("user", "track", "skip age")
    val USER_TRACK_SKIP_DESCRIPTION = Event("user", "track", "skip description")
    val USER_TRACK_SAVE_DESCRIPTION = Event("user", "track", "save description")
    val USER_TRACK_EDIT_USER_CLICKED = Event("user", "track", "edit user clicked")
    val USER_TRACK_SAVE_AGE = Event("user", "track", "save age")
    val USER_TRACK_SAVE_HEIGHT = Event("user", "track", "save height")

    /**
     * SETTINGS
     */
    val SETTINGS_SCREEN_SETTINGS = Event("settings", "screen", "settings")
    val SETTINGS_TRACK_FAQ_CLICKED = Event("settings", "track", "faq clicked")
    val SETTINGS_TRACK_PRIVACY_CLICKED = Event("settings", "track", "privacy clicked")
    val SETTINGS_TRACK_TERMS_CLICKED = Event("settings", "track", "terms clicked")
    val SETTINGS_TRACK_CONTACT_US_CLICKED = Event("settings", "track", "contact us clicked")
    /**
     * Age and height preferences each have a clicked and a saved event, and these differ only by
     * label.
     */
    val SETTINGS_TRACK_AGE_PREFERENCE_CLICKED =
        Event("settings", "track", "age preference clicked")
    val SETTINGS_TRACK_AGE_PREFERENCE_SAVED = Event("settings", "track", "age preference saved")
    val SETTINGS_TRACK_HEIGHT_PREFERENCE_CLICKED =
        Event("settings", "track", "height preference clicked")
    val SETTINGS_TRACK_HEIGHT_PREFERENCE_SAVED =
        Event("settings", "track", "height preference saved")
    /**
     * The unlock and voucher entries are screen views, while a successful voucher is reported
     * separately through SETTINGS_TRACK_VOUCHER_REDEEMED.
     */
    val SETTINGS_SCREEN_UNLOCK_IT = Event("settings", "screen", "unlock it")
    val SETTINGS_SCREEN_VOUCHER = Event("settings", "screen", "voucher")
    val SETTINGS_TRACK_VOUCHER_REDEEMED = Event("settings", "track", "voucher redeemed")

    /**
     * DASHBOARD
     */
    val DASHBOARD_SCREEN_DASHBOARD = Event("dashboard", "screen", "dashboard")
    /**
     * The label "chat clicked" is also used in the browser and chat groups, so only the area
     * string tells these three events apart.
     */
    val DASHBOARD_TRACK_PROFILE_CLICKED = Event("dashboard", "track", "profile clicked")
    val DASHBOARD_TRACK_CHAT_CLICKED = Event("dashboard", "track", "chat clicked")
    val DASHBOARD_SCREEN_PICTURE_REFUSED = Event("dashboard", "screen", "picture refused")
    val DASHBOARD_SCREEN_YOU_ARE_OFFLINE = Event("dashboard", "screen", "you are offline")
    val DASHBOARD_SCREEN_SESSION_FINISHED = Event("dashboard", "screen", "session finished")
    val DASHBOARD_SCREEN_YOU_ARE_ONLINE = Event("dashboard", "screen", "you are online")
    val DASHBOARD_TRACK_PICK_A_PICTURE_CLICKED =
        Event("dashboard", "track", "pick a picture clicked")
    val DASHBOARD_TRACK_UPLOAD_A_PICTURE = Event("dashboard", "track", "upload a picture")
    /**
     * Although it is listed with the dashboard events, this one reports the "settings" area.
     */
    val SETTINGS_TRACK_ALWAYS_SAME_PICTURE_CHECKED =
        Event("settings", "track", "always same picture checked")
    val DASHBOARD_TRACK_BECOME_PICKABLE_CLICKED =
        Event("dashboard", "track", "become pickable clicked")
    val DASHBOARD_TRACK_BOOST_ME_CLICKED = Event("dashboard", "track", "boost me clicked")

    /**
     * BROWSER
     */
    val BROWSER_SCREEN_BROWSER = Event("browser", "screen", "browser")
    val BROWSER_TRACK_CHAT_CLICKED = Event("browser", "track", "chat clicked")
    val BROWSER_TRACK_SETTINGS_CLICKED = Event("browser", "track", "settings clicked")
    /**
     * Although it is listed with the browser events, this one reports the "settings" area.
     */
    val SETTINGS_TRACK_RATE_THE_APP_CLICKED = Event("settings", "track", "rate the app clicked")
    val BROWSER_TRACK_LIKE_CLICKED = Event("browser", "track", "like clicked")
    val BROWSER_TRACK_PASS_CLICKED = Event("browser", "track", "pass clicked")
    val BROWSER_TRACK_FIRST_LOAD_USERS = Event("browser", "track", "first load users")
    val BROWSER_TRACK_LOAD_MORE_USERS = Event("browser", "track", "load more users")
    val BROWSER_TRACK_NO_MORE_USERS = Event("browser", "track", "no more users")
    val BROWSER_TRACK_SHOW_DESCRIPTION_CLICKED =
        Event("browser", "track", "show description clicked")
    val BROWSER_TRACK_RELOAD_CLICKED = Event("browser", "track", "reload clicked")
    val BROWSER_TRACK_REPORT = Event("browser", "track", "report")
    /**
     * Unlike the other labels, this one starts with a capital letter, so any report that filters
     * on the exact label must use this spelling.
     */
    val BROWSER_SCREEN_REWARD_UNLOCKED = Event("browser", "screen", "Reward unlocked")
    val BROWSER_TRACK_PASS_OR_LIKE_CLICKED = Event("browser", "track", "pass or like clicked")

    /**
     * CHAT REQUEST
     */
    val CHAT_REQUEST_SCREEN_SEND_FIRST_TIME = Event("chat request", "screen", "send first time")
    val CHAT_REQUEST_TRACK_ALWAYS_USE_SAME_PICTURE_CHECKED =
        Event("chat request", "track", "always use same picture checked")
    val CHAT_REQUEST_SCREEN_SEND_CHAT_REQUEST = Event("chat request", "screen", "send chat request")
    val CHAT_REQUEST_TRACK_PICK_A_PICTURE_CLICKED =
        Event("chat request", "track", "pick a picture clicked")
    val CHAT_REQUEST_TRACK_UPLOAD_PICTURE = Event("chat request", "track", "upload picture")
    val CHAT_REQUEST_TRACK_PICK_A_NEW_PICTURE_CLICKED =
        Event("chat request", "track", "pick a new picture clicked")
    /**
     * TrackingClientAdjust.track matches this constant and sends its own Adjust event for it, so
     * removing or replacing the constant also means updating that when.
     */
    val CHAT_REQUEST_TRACK_SEND_CHAT_REQUEST = Event("chat request", "track", "send chat request")
    val CHAT_REQUEST_TRACK_SEND_CHAT_REQUEST_ANONYMOUS_CLICKED =
        Event("chat request", "track", "send chat request anonymous clicked")
    val CHAT_REQUEST_SCREEN_SEND_CHAT_REQUEST_ANONYMOUS =
        Event("chat request", "track", "send chat request anonymous")

    /**
     * CHAT
     */
    val CHAT_SCREEN_ALL = Event("chat", "screen", "all")
    /**
     * Labels such as "pick a picture clicked" and "upload picture" come back in this group under
     * the "chat" area, and they are distinct events from the dashboard and chat request ones with
     * the same label.
     */
    val CHAT_TRACK_FEED_PINKY_CLICKED = Event("chat", "track", "feed pinky clicked")
    val CHAT_TRACK_SEND_LIKES_CLICKED = Event("chat", "track", "send likes clicked")
    val CHAT_TRACK_CHAT_REQUEST_CLICKED = Event("chat", "track", "chat request clicked")
    val CHAT_TRACK_CHAT_CLICKED = Event("chat", "track", "chat clicked")
    val CHAT_TRACK_CHATS_LOADED = Event("chat", "track", "chats loaded")
    val CHAT_SCREEN_CHAT_REQUEST = Event("chat", "screen", "chat request")
    /**
     * CHAT_TRACK_ACCEPT is the other event that TrackingClientAdjust.track forwards to Adjust as a
     * dedicated event.
     */
    val CHAT_TRACK_ACCEPT = Event("chat", "track", "accept")
    val CHAT_TRACK_REFUSE = Event("chat", "track", "refuse")
    val CHAT_TRACK_REPORT = Event("chat", "track", "report")
    val CHAT_SCREEN_CHAT = Event("chat", "screen", "chat")
    val CHAT_TRACK_PICK_A_PICTURE_CLICKED = Event("chat", "track", "pick a picture clicked")
    val CHAT_TRACK_UPLOAD_PICTURE = Event("chat", "track", "upload picture")
    val CHAT_TRACK_SEND_MESSAGE = Event("chat", "track", "send message")
    val CHAT_TRACK_UNMATCH = Event("chat", "track", "unmatch")
    val CHAT_SCREEN_CHAT_REQUEST_BLOCKED = Event("chat", "screen", "chat request blocked")
    val CHAT_TRACK_UPGRADE_CLICKED = Event("chat", "track", "upgrade clicked")
    val CHAT_TRACK_UPGRADE_CHAT_CLICKED = Event("chat", "track", "upgrade chat clicked")

    /**
     * OTHERS
     */
    val OTHERS_SCREEN_RATE_THE_APP_DIALOG_SHOWN =
        Event("others", "screen", "rate the app dialog shown")
    /**
     * Rate-the-app prompts use the "others" area, while the settings entry for the same topic is
     * SETTINGS_TRACK_RATE_THE_APP_CLICKED with the "settings" area.
     */
    val OTHERS_TRACK_RATE_THE_APP_CLICKED = Event("others", "track", "rate the app clicked")
    val OTHERS_TRACK_RATE_THE_APP_LATER_CLICKED =
        Event("others", "track", "rate the app later clicked")

    /**
     * BOOST
     */
    val BOOST_SCREEN_SHARE_BOOST_LINK = Event("boost", "screen", "share boost link")
    /**
     * The boost link has one screen and one share tap, while the dashboard's boost button is
     * tracked separately as DASHBOARD_TRACK_BOOST_ME_CLICKED.
     */
    val BOOST_TRACK_SHARE_CLICKED = Event("boost", "track", "share clicked")

    /**
     * PAYWALL
     */
    val PAYWALL_SCREEN_NORMAL_SUBS = Event("paywall", "screen", "normal subs")
    /**
     * PAYWALL_SCREEN_NORMAL_SUBS above and PAYWALL_SCREEN_TRIAL_SUB below are matched in
     * TrackingClientAdjust.track, where showing either screen pushes the current Adjust
     * attribution to RevenueCat.
     */
    val PAYWALL_TRACK_NORMAL_SUB_PLAN_PICKED = Event("paywall", "track", "normal sub plan picked")
    val PAYWALL_TRACK_SUBSCRIBE_NORMAL_SUB_CLICKED =
        Event("paywall", "track", "subscribe normal sub clicked")
    val PAYWALL_TRACK_NORMAL_SUB_SUBSCRIBED = Event("paywall", "track", "normal sub subscribed")
    val PAYWALL_TRACK_REFUSE_NORMAL_SUB_CLICKED =
        Event("paywall", "track", "refuse normal sub clicked")
    /**
     * The trial paywall mirrors the normal one with accept, subscribed and refuse events, while
     * the congratz screen and the error event are not tied to either plan by their labels.
     */
    val PAYWALL_SCREEN_TRIAL_SUB = Event("paywall", "screen", "trial sub")
    val PAYWALL_TRACK_ACCEPT_TRIAL_SUB_CLICKED =
        Event("paywall", "track", "accept trial sub clicked")
    val PAYWALL_TRACK_TRIAL_SUB_SUBSCRIBED = Event("paywall", "track", "trial sub subscribed")
    val PAYWALL_TRACK_REFUSE_TRIAL_SUB_CLICKED =
        Event("paywall", "track", "refuse trial sub clicked")
    val PAYWALL_SCREEN_CONGRATZ_SUB = Event("paywall", "screen", "congratz sub")
    val PAYWALL_TRACK_SUBSCRIBE_ERROR = Event("paywall", "track", "subscribe error")
}
