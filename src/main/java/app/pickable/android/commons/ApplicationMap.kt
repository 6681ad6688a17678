package app.pickable.android.commons

object ApplicationMap {
    object OnBoarding {
        const val WELCOME = "pickable://onboarding/welcome"
        const val WELCOME_BACK = "pickable://onboarding/welcome-back"
        const val BROWSING_STATUS = "pickable://onboarding/browsing-status"
        const val PROFILE_STATUS = "pickable://onboarding/profile-status"
    }

    object Dashboard {
        const val ONLINE = "pickable://dashboard/online"
        const val OFFLINE = "pickable://dashboard/offline"
        const val SESSION_RESULT = "pickable://dashboard/session-result"
        const val NO_VALID_PICTURE = "pickable://dashboard/no-valid-picture"
    }

    object Browser {
        const val BROWSER = "pickable://browser"
    }

    // CHAT and the CHAT_*REQUEST* entries are regex patterns, the others plain links
    object Chat {
        const val CHAT = "pickable:\\/\\/chat\\/(.+)"
        const val CHAT_ALL = "pickable://chat/all"
        const val CHAT_PICTURE = "pickable://chat/picture"
        const val CHAT_SEND_CHAT_REQUEST = "pickable:\\/\\/chat\\/user\\/([0-9]+)\\/request\\/send"
        const val CHAT_REQUEST_RECEIVED = "pickable:\\/\\/chat\\/request\\/([0-9]+)\\/received"
        const val CHAT_REQUEST_BLOCKED = "pickable:\\/\\/chat\\/request\\/([0-9]+)\\/blocked"
    }

    object Profile {
        /**
         * USER_PROFILE is a prefix of the next two links, which matters only if links are compared
         * by prefix rather than by equality.
         */
        const val USER_PROFILE = "pickable://user/profile"
        const val USER_PROFILE_EDIT = "pickable://user/profile/edit"
        const val USER_PROFILE_PICTURE = "pickable://user/profile/picture"
    }

    object Settings {
        const val SETTINGS = "pickable://settings"
        const val CONTACT_US = "pickable://settings/contact-us"
        const val REDEEM_VOUCHER = "pickable://settings/redeem-voucher"
        const val PREFERENCE_AGE = "pickable://settings/preference/age"
        const val PREFERENCE_AGE_LOCKED = "pickable://settings/preference/age/locked"
        const val PREFERENCE_HEIGHT = "pickable://settings/preference/height"
        const val PREFERENCE_HEIGHT_LOCKED = "pickable://settings/preference/height/locked"
        const val MAGIC_LINK = "pickable://magic-link"
    }

    object Subscription {
        const val PRICES = "pickable://paywall"
        const val TRIAL = "pickable://paywall/trial"
        const val CONGRATS = "pickable://paywall/subscribed"
    }

    object Boost {
        const val SHARE_LINK = "pickable://boost/share_link"
    }

    object Signup {
        const val LANDING = "pickable://signup/landing"
        const val PHONE = "pickable://signup/phone"
        const val PHONE_THIRD_PARTY = "pickable://signup/phone/thirdparty"
        const val PHONE_CODE = "pickable://signup/phone-verification"
        const val AGE = "pickable://signup/age"
        const val GENDER = "pickable://signup/gender"
        const val HEIGHT = "pickable://signup/height"
        const val LOCATION = "pickable://signup/location"
        const val UPLOAD_PICTURE = "pickable://signup/upload-picture"
    }
}
