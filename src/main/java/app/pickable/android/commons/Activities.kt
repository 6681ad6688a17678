/*
 * Names every screen as a nested singleton object that implements AddressableActivity by returning
 * a fully qualified activity class name as a string. ActivityHelper.intentTo reads that className
 * and builds an explicit Intent with it under the package app.pickable.android, so no class
 * reference is needed here. Because the names are plain strings, the compiler cannot check them,
 * and renaming or moving a target class breaks only when the Intent is resolved. A few objects
 * also hold the const Intent extra keys for their screen, and Dashboard also holds a Serializable
 * enum.
 */
package app.pickable.android.commons

import java.io.Serializable

/**
 * The grouping objects OnBoarding, ChatRequest, Chat, User, Voucher, Subscription, Boost and
 * Signup do not implement AddressableActivity, so only their inner objects can be passed to
 * intentTo. Dashboard, NoValidPicture, Browser, ContactUs and Settings can be passed directly.
 */
object Activities {
    object OnBoarding {
        object Welcome : AddressableActivity {
            /**
             * The string must be the exact fully qualified name of an activity class that is
             * declared in the manifest of the app package app.pickable.android. A typo is not
             * caught until the Intent is resolved.
             */
            private val address = "app.pickable.android.onboarding.views.OnBoardingWelcomeActivity"
            /**
             * This is a getter rather than a stored value, but it returns the same private string
             * on each access. Every entry below repeats this pattern.
             */
            override val className: String
                get() = address
        }

        object WelcomeBack : AddressableActivity {
            private val address = "app.pickable.android.onboarding.views.OnBoardingWelcomeBackActivity"
            override val className: String
                get() = address
        }

        object BrowsingStatus : AddressableActivity {
            private val address = "app.pickable.android.onboarding.views.OnBoardingBrowsingStatusActivity"
            override val className: String
                get() = address
        }

        object ProfileStatus : AddressableActivity {
            private val address = "app.pickable.android.onboarding.views.OnBoardingProfileStatusActivity"
            override val className: String
                get() = address
        }
    }

    /**
     * Dashboard is both an addressable screen and the holder of its own extra key and start-state
     * enum.
     */
    object Dashboard : AddressableActivity {
        /**
         * The value equals the constant's name, so any Intent extra stored under the same text by
         * any sender would share this slot.
         */
        const val KEY_EXTRA_INIT_DASHBOARD_STATE = "KEY_EXTRA_INIT_DASHBOARD_STATE"

        /**
         * Enum constants serialize by name and come back as the same singleton instances. A value
         * passed as a Serializable Intent extra can therefore still be compared with == or used in
         * a when.
         */
        enum class DashboardState : Serializable {
            ONLINE,
            OFFLINE,
            SESSION_RESULT
        }

        private val address = "app.pickable.android.dashboard.views.DashboardActivity"
        override val className: String
            get() = address
    }

    /**
     * This class lives in the dashboard.views package although the object is declared at the top
     * level, so the nesting here does not follow the package layout.
     */
    object NoValidPicture : AddressableActivity {
        private val address = "app.pickable.android.dashboard.views.NoValidPictureActivity"
        override val className: String
            get() = address

    }

    object Browser : AddressableActivity {
        private val address = "app.pickable.android.browser.views.BrowserActivity"
        override val className: String
            get() = address

    }

    object ChatRequest {
        object Accept : AddressableActivity {
            private val address = "app.pickable.android.chatrequest.views.AcceptChatRequestActivity"
            override val className: String
                get() = address
        }

        object Send : AddressableActivity {
            /**
             * Const extra keys are inlined at each use site, so all code compiled against this
             * object uses identical key text.
             */
            const val KEY_SESSION_ID = "KEY_SESSION_ID"
            private val address = "app.pickable.android.chatrequest.views.SendChatRequestActivity"
            override val className: String
                get() = address
        }

        object Blocked : AddressableActivity {
            private val address = "app.pickable.android.chatrequest.views.BlockedChatRequestActivity"
            override val className: String
                get() = address
        }
    }

    object Chat {
        object Channels : AddressableActivity {
            private val address = "app.pickable.android.chat.views.ChannelsActivity"
            override val className: String
                get() = address
        }

        /**
         * This object shares its simple name with the class in its address. Code that imports
         * app.pickable.android.chat.views.ChatActivity must refer to this one as
         * Activities.Chat.ChatActivity.
         */
        object ChatActivity : AddressableActivity {
            const val KEY_CHAT_URL = "KEY_CHAT_URL"
            private val address = "app.pickable.android.chat.views.ChatActivity"
            override val className: String
                get() = address
        }

        object Picture : AddressableActivity {
            const val KEY_PICTURE_URL = "KEY_PICTURE_URL"
            private val address = "app.pickable.android.chat.views.PictureActivity"
            override val className: String
                get() = address
        }
    }

    object User {
        object Profile : AddressableActivity {
            private val address = "app.pickable.android.profile.views.UserProfileActivity"
            override val className: String
                get() = address
        }

        /**
         * The object name and the target class name differ; only the address string decides which
         * activity opens.
         */
        object EditInfo : AddressableActivity {
            private val address = "app.pickable.android.profile.views.EditUserActivity"
            override val className: String
                get() = address
        }

        object EditPicture : AddressableActivity {
            private val address = "app.pickable.android.profile.views.EditUserPictureActivity"
            override val className: String
                get() = address
        }
    }

    object ContactUs : AddressableActivity {
        private val address = "app.pickable.android.contactus.views.ContactUsActivity"
        override val className: String
            get() = address
    }

    object Voucher {
        object Redeem : AddressableActivity {
            private val address = "app.pickable.android.voucher.views.RedeemVoucherActivity"
            override val className: String
                get() = address
        }
    }

    object Settings : AddressableActivity {
        private val address = "app.pickable.android.settings.views.SettingsActivity"
        override val className: String
            get() = address
    }

    object Subscription {
        object Prices : AddressableActivity {
            private val address = "app.pickable.android.subscription.views.SubscriptionPricesActivity"
            override val className: String
                get() = address
        }

        object Trial : AddressableActivity {
            private val address = "app.pickable.android.subscription.views.SubscriptionTrialActivity"
            override val className: String
                get() = address
        }

        object Congrats : AddressableActivity {
            private val address = "app.pickable.android.subscription.views.SubscriptionCongratsActivity"
            override val className: String
                get() = address
        }
    }

    object Boost {
        object ShareLink : AddressableActivity {
            private val address = "app.pickable.android.boost.views.BoostShareLinkActivity"
            override val className: String
                get() = address
        }
    }

    object Signup {
        object Landing : AddressableActivity {
            private val address = "app.pickable.android.signup.views.SignupLandingActivity"
            override val className: String
                get() = address
        }

        object Phone : AddressableActivity {
            private val address = "app.pickable.android.signup.views.SignupPhoneActivity"
            override val className: String
                get() = address
        }

        object PhoneThirdParty : AddressableActivity {
            private val address = "app.pickable.android.signup.views.SignupPhoneThirdPartyActivity"
            override val className: String
                get() = address
        }

        object PhoneCode : AddressableActivity {
            private val address = "app.pickable.android.signup.views.SignupPhoneCodeActivity"
            override val className: String
                get() = address
        }

        object Age : AddressableActivity {
            private val address = "app.pickable.android.signup.views.SignupAgeActivity"
            override val className: String
                get() = address
        }

        object Gender : AddressableActivity {
            private val address = "app.pickable.android.signup.views.SignupGenderActivity"
            override val className: String
                get() = address
        }

        object Height : AddressableActivity {
            private val address = "app.pickable.android.signup.views.SignupHeightActivity"
            override val className: String
                get() = address
        }

        object Location : AddressableActivity {
            private val address = "app.pickable.android.signup.views.SignupLocationActivity"
            override val className: String
                get() = address
        }

        /**
         * The declaration order of the Signup objects carries no runtime meaning; any screen
         * sequence is decided wherever these objects are used.
         */
        object UploadPicture : AddressableActivity {
            private val address = "app.pickable.android.signup.views.SignupUploadPictureActivity"
            override val className: String
                get() = address
        }
    }
}
